/*
 * Reads the screen size and converts between dp and pixels using the display metrics. px2dip
 * divides by density, e.g. 300px at density 2 gives 150dp.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Context;

public class DisplayUtil {

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return Util.dp2Px(context, dp);
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
