/*
 * Sends the pj feature requests. Each request method builds a parameter map from an API name and
 * "&key=value" fragments through the inherited createRequestParas. It then hands that map and the
 * caller's Volley listeners to execute, so results arrive on those listeners and not as return
 * values. The class is one lazily created instance reached through getService. exchange also
 * raises a static flag on PJ_ExchangeFragment before it sends.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.PJ_ExchangeFragment;

import org.json.JSONObject;

import java.util.Map;

public class PJ_Service extends BaseService implements PJ_Contract.Service {
    @Override
    public void getBanner(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // With no fragments only the API name is passed; products, introduction and the two rule
        // calls and the refund notice follow the same pattern.
        Map<String, String> paras = createRequestParas("pj.getBannerList");
        execute(paras, listener, errorListener);
    }

    @Override
    public void getProducts(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> paras = createRequestParas("pj.getProductList");
        execute(paras, listener, errorListener);
    }

    @Override
    public void getIntroduction(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> paras = createRequestParas("pj.introduction");
        execute(paras, listener, errorListener);
    }

    @Override
    public void createOrder(String phone, String verifyCode, String productCode, String orderTicketNo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Precondition: a user must be logged in, since getCurrentUser() is dereferenced here with
        // no null check, unlike PJOrderService.getCode.
        Map<String, String> paras = createRequestParas("pj.createOrder", "&phone=" + phone, "&verifyCode=" + verifyCode, "&productCode=" + productCode, "&orderTicketNo=" + orderTicketNo, "&code=" + BaseActivity.getCurrentUser().getCode());
        execute(paras, listener, errorListener);
    }

    @Override
    public void sendMsg(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only the phone number is sent; no user code is attached.
        Map<String, String> paras = createRequestParas("pj.sendmsg", "&phone=" + phone);
        execute(paras, listener, errorListener);
    }

    @Override
    public void getExchange(String couponCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Checks a coupon code with no user code attached.
        Map<String, String> paras = createRequestParas("pj.checkCouponCode", "&couponCode=" + couponCode);
        execute(paras, listener, errorListener);
    }

    @Override
    public void exchange(String couponCode, String couponPhone, String verifyCode, String flightId, String passengerInfo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The static flag is set before the request is even built and is not reset here, so it
        // stays true whatever the response.
        PJ_ExchangeFragment.isExchange = true;
        // Has the same logged-in-user precondition as createOrder; passengerInfo and the other
        // values are appended exactly as passed.
        Map<String, String> paras = createRequestParas("pj.exchange", "&couponCode=" + couponCode, "&couponPhone=" + couponPhone, "&verifyCode=" + verifyCode, "&flightId=" + flightId, "&passengerInfo=" + passengerInfo, "&code=" + BaseActivity.getCurrentUser().getCode());
        execute(paras, listener, errorListener);
    }

    @Override
    public void getExchangeRule(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> paras = createRequestParas("pj.exchangeRule");
        execute(paras, listener, errorListener);
    }

    @Override
    public void getBuyRule(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> paras = createRequestParas("pj.buyRule");
        execute(paras, listener, errorListener);
    }

    @Override
    public void getBuyrefundNotice(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> paras = createRequestParas("pj.buyRefundNotice");
        execute(paras, listener, errorListener);
    }


    /**
     * Private, so instances come only from getService.
     */
    private PJ_Service() {
    }

    /**
     * Holder is initialized by the JVM only on the first call here, and class initialization runs
     * once, so every caller gets the same instance.
     */
    public static PJ_Service getService() {
        return PJ_Service.Holder.service;
    }

    private static class Holder {
        private static final PJ_Service service = new PJ_Service();
    }
}
