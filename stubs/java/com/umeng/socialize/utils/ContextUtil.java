/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the app's package name.
 */
package com.umeng.socialize.utils;

public class ContextUtil {

    public static String getPackageName() {
        return DeviceConfigInternal.context.getPackageName();
    }
}
