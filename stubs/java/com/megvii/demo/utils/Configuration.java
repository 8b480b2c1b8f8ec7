/*
 * Stand-in for the Megvii ID-card SDK's demo settings (com.megvii, a vendor SDK that is not
 * served): the scan options kept in preferences, and a device UUID made once and kept.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Configuration {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("megvii_idcard", Context.MODE_PRIVATE);
    }

    public static void setIsVertical(Context context, boolean isVertical) {
        prefs(context).edit().putBoolean("isVertical", isVertical).apply();
    }

    /**
     * @param cardType 1 the front of the card, 2 the back
     */
    public static void setCardType(Context context, int cardType) {
        prefs(context).edit().putInt("cardType", cardType).apply();
    }

    public static String getUUID(Context context) {
        String uuid = prefs(context).getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs(context).edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
