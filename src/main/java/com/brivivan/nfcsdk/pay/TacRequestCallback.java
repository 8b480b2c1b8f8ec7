/*
 * Handles the HTTP outcome of the credit TAC request: a reply is decoded with a
 * TacResponseCallback, and a send failure ends the flow as success when MAC1 was verified, else
 * 10001.
 */
package com.brivivan.nfcsdk.pay;

import nfc.sdk.core.http.HttpCallback;

import android.content.Context;

public final class TacRequestCallback implements HttpCallback {
    public final Context context;
    public final boolean macVerified;

    public TacRequestCallback(Context context, boolean isMac1Success) {
        this.context = context;
        this.macVerified = isMac1Success;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        if (macVerified)
            NFCPay.onReturnSuccess("");
        else {
            NFCPay.onReturnError("10001", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
        }
    }

    @Override
    public void onResponse(String result) {
        // The literal equals URL_CREDIT_TAC, so unPackData passes on the full decrypted reply.
        NFCPay.unPackData("nfc/jmk/nfcOblaLorCreditForLoadTacSend", result, new TacResponseCallback(this));
    }
}
