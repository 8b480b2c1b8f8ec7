/*
 * Receives the card results of the APDUs that the credit TAC reply asked for and passes them to
 * the renew step, with the serial, card info and MAC1 flag it got from the TAC callbacks.
 */
package com.brivivan.nfcsdk.pay;

import nfc.apdu.ApduRunner;

import java.util.List;

import org.json.JSONObject;

public class CreditRenewListener implements ApduRunner.Callback {
    public final TacResponseCallback responseCallback;
    public final String apduSerial;
    public final String cardInfo;

    public CreditRenewListener(TacResponseCallback callback, String serial, String info) {
        responseCallback = callback;
        apduSerial = serial;
        cardInfo = info;
    }

    @Override
    public void onResult(List<JSONObject> apdu) {
        // A null or empty result means the card exchange failed, so the flow ends with 10009 and
        // nothing is sent to the server.
        if (apdu != null && apdu.size() != 0) {
            final TacRequestCallback requestCallback = responseCallback.requestCallback;
            NFCPay.creditForLoadRenew(requestCallback.context, apduSerial,
                    requestCallback.macVerified, apdu, cardInfo);
        } else {
            NFCPay.onReturnError("10009", "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
        }
    }
}
