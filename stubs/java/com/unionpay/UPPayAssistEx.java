/*
 * Stand-in for the UnionPay payment plugin (com.unionpay, not served). Payment is billing, which
 * is not rebuilt here: a payment opens UPPayResultActivity, which answers the order unpaid
 * ("fail") through onActivityResult (request code 10, extra "pay_result"). Only a test's own
 * call to setStandInAnswer gives another answer. The UnionPay wallet counts as installed only
 * when its package (com.unionpay) is on the device, and no secure-element payment is offered.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    static final int REQUEST_CODE = 10;
    static String sAnswer = "fail";

    /**
     * For tests only: the pay_result the next payments answer ("success", "fail" or "cancel").
     */
    public static void setStandInAnswer(String answer) {
        sAnswer = answer;
    }

    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.unionpay", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError("", "", "01", "no secure-element payment on this device"));
    }

    /**
     * @param tn   the order's transaction number
     * @param mode "00" production, "01" test
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayResultActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode,
                                  String seType) {
        // seType is ignored and an ordinary payment opens; UnionPay pays through the chosen phone
        // wallet.
        startPay(activity, spId, sysProvider, tn, mode);
    }
}
