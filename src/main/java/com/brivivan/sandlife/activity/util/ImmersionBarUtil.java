/*
 * Offers a home bar hook whose body is empty, so calls do nothing.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Context;

public class ImmersionBarUtil {
    public ImmersionBarUtil() {
    }

    public void homeImmersionBar(Context context) {
    }

}
