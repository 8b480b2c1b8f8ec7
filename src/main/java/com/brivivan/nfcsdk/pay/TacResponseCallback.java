/*
 * Takes the full decoded credit TAC reply and keeps its oblaLorInfo as the card info. It then
 * either ends the flow with that info or runs the reply's APDUs on the shared link, and
 * CreditRenewListener sends their results to the renew step.
 */
package com.brivivan.nfcsdk.pay;

import nfc.apdu.ApduRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TacResponseCallback implements CallBack {
    public final TacRequestCallback requestCallback;

    public TacResponseCallback(TacRequestCallback callback) {
        requestCallback = callback;
    }

    @Override
    public void onSuccess(String result) {
        String errDesc;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject cardInfo = json.optJSONObject("oblaLorInfo");
            // 获取卡信息
            String cardInfoStr = "";
            // With no oblaLorInfo the card info is an empty string and is still used.
            if (cardInfo != null) cardInfoStr = cardInfo.toString();
            // 获取apduSerial、apdu
            String apduSerial = json.getString("apduSerial");
            JSONArray apduList = json.getJSONArray("apduList");
            // An empty apduList means there is nothing more to write, so the card info is returned
            // at once; a missing apduSerial or apduList ends with 10002.
            if (apduList.length() > 0)// 还有指令需要写卡时继续执行
                ApduRunner.SharedHolder.instance.start(apduList, NFCPay.isoDep, new CreditRenewListener(this, apduSerial, cardInfoStr));
            else
                NFCPay.onReturnSuccess(cardInfoStr);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
        }

        NFCPay.onReturnError("10002", errDesc);
    }

    @Override
    public void onError(String errCode, String errDesc) {
        NFCPay.onReturnError(errCode, errDesc);
    }
}
