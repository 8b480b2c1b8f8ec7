package com.brivivan.sandlife.activity.jpush;

import android.util.Log;

/**
 * Log output of the push screens.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // Writes at debug level under the caller's tag.
        Log.d(tag, msg);
    }
}
