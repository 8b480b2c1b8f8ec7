/*
 * Unlike the map-returning services, each method here builds its parameters and immediately hands
 * them to the inherited execute. The code comes from getCode() at call time, and the Volley
 * listener or error listener passed in receives the JSONObject result or the error.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.CodePayContract;

import org.json.JSONObject;

public class ScanPayService extends BaseService implements CodePayContract.Service {

    @Override
    public void getPayCode(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("scan.barcodeAndQRCode", "&code=" + getCode()), listener, errorListener);
    }

    @Override
    public void getPayMethod(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("scan.paymentMethod", "&code=" + getCode()), listener, errorListener);
    }

    @Override
    public void sandAccount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("passport.sandaccount", "&code=" + getCode()), listener, errorListener);
    }
}
