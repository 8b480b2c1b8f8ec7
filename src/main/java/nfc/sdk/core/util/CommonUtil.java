package nfc.sdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtil {

    /**
     * The request time as yyyyMMddHHmmss.
     */
    public static String getRequestTime() {
        // A new SimpleDateFormat on each call, because the class is not thread-safe. The time is
        // taken in the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * An amount in fen as the card and server take it, 12 digits ("1234" gives "000000001234", as
     * the NFC screens send it); "" for text that is not a positive whole number of fen.
     */
    public static String formatAmount(String amount) {
        try {
            // A null amount throws NullPointerException, and text like "12.5" throws
            // NumberFormatException. The catch below turns both into "".
            long fen = Long.parseLong(amount.trim());
            // The upper bound keeps the value within 12 digits. Zero and negative amounts also
            // give "".
            return fen <= 0 || fen > 999999999999L ? "" : String.format(Locale.CHINA, "%012d", fen);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * One object per active SIM: SubscriberId, NetworkCountryIso, SimSerialNumber, Line1Number.
     * Throws SecurityException without the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static JSONArray getSimInfo(Context context) throws JSONException {
        JSONArray sims = new JSONArray();
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a subscription or telephony service the array stays empty instead of failing.
        List<SubscriptionInfo> infos = sm == null ? null : sm.getActiveSubscriptionInfoList();
        if (infos == null || tm == null) {
            return sims;
        }
        for (SubscriptionInfo info : infos) {
            // createForSubscriptionId needs API 24. It scopes getSubscriberId and getLine1Number
            // to this SIM.
            TelephonyManager t = tm.createForSubscriptionId(info.getSubscriptionId());
            JSONObject sim = new JSONObject();
            sim.put("SubscriberId", t.getSubscriberId());
            sim.put("NetworkCountryIso", info.getCountryIso());
            sim.put("SimSerialNumber", info.getIccId());
            sim.put("Line1Number", t.getLine1Number());
            sims.put(sim);
        }
        return sims;
    }
}
