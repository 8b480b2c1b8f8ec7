/*
 * Stand-in for the SPS dock client's package check (com.brivivan.sandbao.spsdock.a.a, part of the
 * wallet vendor's client library, which can't be had): tells whether an app is installed.
 */
package com.brivivan.sandbao.spsdock.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {

    /**
     * True when the package is installed on the phone.
     */
    public static boolean a(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
