package com.ralsarix.google.logger;

/**
 * Card-reader log: hands each message to logcat at its level.
 */
public class Log {

    /**
     * No level filter and no file copy here; every message reaches logcat.
     */
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
