/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api, not served). Push is a service that
 * is not rebuilt here: the device never registers with a push server, so its registration id is
 * empty and there is no alias to set or delete.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * This does nothing, whereas the JPush SDK sends the alias to its push server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
