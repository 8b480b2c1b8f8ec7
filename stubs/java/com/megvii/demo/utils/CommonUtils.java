/*
 * Stand-in for the Megvii ID-card SDK's demo utilities (com.megvii, a vendor SDK that is not
 * served): dp to pixels.
 */
package com.megvii.demo.utils;

import android.content.Context;

public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
