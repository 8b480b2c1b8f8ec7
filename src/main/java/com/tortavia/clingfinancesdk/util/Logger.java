package com.tortavia.clingfinancesdk.util;

import android.util.Log;

/**
 * Debug log of the SDK; messages are String.format patterns.
 */
public class Logger {

    private static String prefix = "";

    public static void init(String tag) {
        prefix = tag == null ? "" : tag + "/";
    }

    public static void debug(String tag, String format, Object... args) {
        // With no args the text is logged as given, so a lone % needs no escaping.
        Log.d(prefix + tag, args.length == 0 ? format : String.format(format, args));
    }
}
