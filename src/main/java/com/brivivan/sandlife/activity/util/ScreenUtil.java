/*
 * Forwards dp-to-pixel conversion and the display width and height lookups to Util.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Context;

public class ScreenUtil {

    public static int dp2Px(Context context, float dp) {
        return Util.dp2Px(context, dp);
    }

    public static int getDisplayWidth(Context context) {
        return Util.getDisplayWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return Util.getDisplayHeight(context);
    }
}
