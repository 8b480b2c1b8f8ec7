/*
 * Thin wrappers over android.util.Log: log, print, d and debug all write at debug level, the rest
 * at verbose, info, warn and error; two helpers turn bytes into hex text for those messages.
 */
package com.caltevan.bsbandlib.log;

import android.util.Log;

import java.util.List;

/**
 * Log output of the SDK, with helpers that print byte frames as hex.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * "label[3]: C0 01 0A", or "label: null".
     */
    public static String formatBytes(byte[] bytes, String label) {
        if (bytes == null) {
            return label + ": null";
        }
        StringBuilder sb = new StringBuilder(label).append('[').append(bytes.length).append("]:");
        for (byte b : bytes) {
            // Masking gives 0 to 255, so byte -64 prints as C0; each byte adds a space and two
            // upper-case hex digits.
            sb.append(String.format(" %02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String formatByteList(List<Byte> bytes, String label) {
        if (bytes == null) {
            return label + ": null";
        }
        // Unboxes into an array so a list prints exactly like the array form, e.g. the list [0xC0,
        // 1] gives "label[2]: C0 01".
        byte[] arr = new byte[bytes.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = bytes.get(i);
        }
        return formatBytes(arr, label);
    }
}
