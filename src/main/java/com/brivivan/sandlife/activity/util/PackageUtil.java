/*
 * Holds the package names of three map apps as constants, plus an install check that ignores both
 * its context and package-name arguments.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Context;

// 判断app包名
public class PackageUtil {

    // APP 包名
    // 高德地图
    public static final String APP_GD = "com.autonavi.minimap";
    // 百度地图
    public static final String APP_BD = "com.baidu.BaiduMap";
    // 腾讯地图
    public static final String APP_TX = "com.tencent.map";

    /**
     * 判断是否安装了该应用、当前始终返回true
     */
    public static boolean isInstalled(Context context, String packageName) {
        return true;
    }
}
