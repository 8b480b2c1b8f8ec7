/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the application context
 * the SDK keeps. It is the running application from the start, and UMShareAPI.get sets it if
 * that could not be found.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfigInternal {

    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
