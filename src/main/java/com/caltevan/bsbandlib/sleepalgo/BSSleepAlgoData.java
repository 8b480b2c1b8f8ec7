/*
 * Holds the outcome of a sleep analysis. It stores the sleep-onset and get-up instants, the
 * light-sleep, deep-sleep and night-waking durations, and the list of timestamped status points.
 * The fields are package-private and have only getters, so their values come from code in the
 * sleepalgo package.
 */
package com.caltevan.bsbandlib.sleepalgo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BSSleepAlgoData {

    private final static String TAG = BSSleepAlgoData.class.getSimpleName();

    /**
     * Both points are epoch milliseconds, because toString wraps each one in java.util.Date.
     */
    long gotoSleepPoint = 0;  //入睡时间
    long getUpPoint = 0;      //起床时间
    /**
     * The three durations are in milliseconds, because toString divides them by 1000 and then by
     * 60.
     */
    long lightSleepTime = 0;  //浅睡时间
    long deepSleepTime = 0;   //深睡时间
    long wakeupTime = 0;      //起夜时间

    ArrayList<BSSleepAlgoOriData> listSleepData;

    // 获取入睡时间
    public long getGotoSleepPoint() {
        return gotoSleepPoint;
    }

    // 获取起床时间
    public long getGetUpPoint() {
        return getUpPoint;
    }

    // 获取浅睡时间
    public long getLightSleepTime() {
        return lightSleepTime;
    }

    // 获取深睡时间
    public long getDeepSleepTime() {
        return deepSleepTime;
    }

    // 获取起夜时间
    public long getWakeupTime() {
        return wakeupTime;
    }

    public ArrayList<BSSleepAlgoOriData> getListSleepData() {
        return listSleepData;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        // Integer division truncates to whole minutes, so 150000 ms of deep sleep prints as 2分钟
        // and any remainder below a minute is dropped.
        str.append(String.format("入睡：%s\n起床：%s\n" +
                        "浅睡：%d分钟\n深睡：%d分钟\n起夜：%d分钟\r\n",
                sdf.format(new Date(gotoSleepPoint)),
                sdf.format(new Date(getUpPoint)),
                lightSleepTime / 1000 / 60,
                deepSleepTime / 1000 / 60,
                wakeupTime / 1000 / 60));
        return str.toString();
    }
}
