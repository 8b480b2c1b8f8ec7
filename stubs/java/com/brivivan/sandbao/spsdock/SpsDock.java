/*
 * Stand-in for the SPS dock client (com.brivivan.sandbao.spsdock.SpsDock, the wallet vendor's
 * library that pays a trade number in the wallet app com.brivivan.sandbao). The wallet app and its
 * protocol can't be had, so every trade is reported as not paid: the app's code around it runs,
 * no payment is ever made.
 */
package com.brivivan.sandbao.spsdock;

import android.app.Activity;

public class SpsDock {

    /** The state reported for every trade: neither "0000" (paid) nor "0001" (cancelled). */
    public static final String STATE_NOT_PAID = "0002";

    public interface Callback {
        void onResult(String tn, String state);
    }

    public SpsDock(Activity activity) {
    }

    /** Reports the trade tn to the callback as not paid. */
    public void callSps(String tn, Callback callback) {
        callback.onResult(tn, STATE_NOT_PAID);
    }
}
