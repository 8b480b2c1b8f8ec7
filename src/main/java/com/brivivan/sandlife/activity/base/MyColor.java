package com.brivivan.sandlife.activity.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The text colours the screens switch between (ARGB).
 */
public class MyColor {

    /**
     * Opaque colours: the top byte 0xFF is the alpha and the rest is the RGB in the method's name.
     */
    public static int getCOLOR_333333(Context context) {
        return 0xFF333333;
    }

    public static int getColor_666666(Context context) {
        return 0xFF666666;
    }

    public static int getColor_999999(Context context) {
        return 0xFF999999;
    }

    public static int getColor_C4C4C4(Context context) {
        return 0xFFC4C4C4;
    }

    public static int getColor_white(Context context) {
        return 0xFFFFFFFF;
    }

    public static int getCOLOR_FF3165(Context context) {
        return 0xFFFF3165;
    }

    public static int getCOLOR_FF5B10(Context context) {
        return 0xFFFF5B10;
    }

    public static int getColor_00A3C0(Context context) {
        return 0xFF00A3C0;
    }

    /** Grey text of a disabled button. */
    public static int getCOLOR_50666666(Context context) {
        // Alpha 0x50 is 80 of 255, about 31% opacity, over the same grey as getColor_666666.
        return 0x50666666;
    }

    /** White text of a disabled button. */
    public static int getCOLOR_50FFFFFF(Context context) {
        return 0x50FFFFFF;
    }

    /** A colour resource of the app. */
    public static int getColor(int colorRes) {
        // Resolves against the application instance, so it works without a screen being shown.
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }
}
