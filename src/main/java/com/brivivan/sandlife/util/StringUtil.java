package com.brivivan.sandlife.util;

public class StringUtil {

    /** true for null, "" and text of blanks only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
