package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.Byf_Contract;

import org.json.JSONObject;

/**
 * Singleton for the boepay calls. Every request carries the current login code, which is empty
 * when logged out.
 */
public class Byf_Service extends BaseService implements Byf_Contract.Service{

    @Override
    public void getList(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] sr = new String[1];
        sr[0] = "&code=" + getCode();
        execute(createRequestParas("boepay.glist", sr), success, error);
    }

    /**
     * Same apiName as the version above, narrowed by cid.
     */
    @Override
    public void getList(String cid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] sr = new String[2];
        sr[0] = "&cid=" + cid;
        sr[1] = "&code=" + getCode();
        execute(createRequestParas("boepay.glist", sr), success, error);
    }

    @Override
    public void createOrder(String payId, String itemId, int number, String accountId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] sr = new String[5];
        sr[0] = "&code=" + getCode();
        sr[1] = "&item_id=" + itemId;
        sr[2] = "&num=" + number;
        sr[3] = "&cash_id=" + accountId;
        sr[4] = "&payment_mode=" + payId;
        execute(createRequestParas("boepay.create", sr), success, error);
    }

    /**
     * Custom-amount order: sends is_custom=Y and a money field instead of item_id.
     */
    @Override
    public void createDefaultOrder(String payId, String bankId, int number, double largessMoney, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] sr = new String[6];
        sr[0] = "&code=" + getCode();
        sr[1] = "&cash_id=" + bankId;
        sr[2] = "&is_custom=" + "Y";
        // money is a double, so concatenation writes 50 as "50.0" and 10000000 as "1.0E7".
        sr[3] = "&money=" + largessMoney;
        sr[4] = "&num=" + number;
        sr[5] = "&payment_mode=" + payId;
        execute(createRequestParas("boepay.create", sr), success, error);
    }

    /**
     * Detail, cancel and list all go through order.open, selected by order_type, function and
     * api_type.
     */
    @Override
    public void getOrderDetail(String id, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] sr = new String[5];
        sr[0] = "&code=" + getCode();
        sr[1] = "&order_type=" + "boepayOrders";
        sr[2] = "&function=" + "getOrders";
        sr[3] = "&api_type=" + "detail";
        sr[4] = "&order_id=" + id;
        execute(createRequestParas("order.open", sr), success, error);
    }

    @Override
    public void cancelOrder(String id, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] sr = new String[4];
        sr[0] = "&code=" + getCode();
        sr[1] = "&order_type=" + "boepayOrders";
        sr[2] = "&function=" + "canceOrders";
        sr[3] = "&order_id=" + id;

        execute(createRequestParas("order.open", sr), success, error);
    }

    @Override
    public void getOrderList(String page, String size, String type, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] sr = new String[7];
        sr[0] = "&order_type=" + "boepayOrders";
        sr[1] = "&function=" + "getOrders";
        sr[2] = "&page=" + page;
        sr[3] = "&size=" + size;
        sr[4] = "&type=" + type;
        sr[5] = "&api_type=" + "list";
        sr[6] = "&code=" + getCode();
        execute(createRequestParas("order.open", sr), after, error);
    }

    /**
     * Parameter names differ from the keys sent: phone_number goes as account, productId as type,
     * operator as is_msg, mCode as mobile and mId as userid.
     */
    @Override
    public void bind(String id, String phone_number, String productId, String operator, String content, String mCode, String name, String mId, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] sr = new String[9];
        sr[0] = "&item_id=" + id;
        sr[1] = "&account=" + phone_number;
        sr[2] = "&type=" + productId;
        sr[3] = "&is_msg=" + operator;
        sr[4] = "&content=" + content;
        sr[5] = "&mobile=" + mCode;
        sr[6] = "&name=" + name;
        sr[7] = "&userid=" + mId;
        sr[8] = "&code=" + getCode();
        execute(createRequestParas("boepay.bind", sr), after, error);
    }

    @Override
    public void getVerifyInfo(String type, String number, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] sr = new String[3];
        sr[0] = "&type=" + type;
        sr[1] = "&account=" + number;
        sr[2] = "&code=" + getCode();

        execute(createRequestParas("boepay.getSdbUserinfo", sr), after, error);
    }

    @Override
    public void getHistory(String id, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] sr = new String[2];
        sr[0] = "&code=" + getCode();
        sr[1] = "&item_id=" + id;
        execute(createRequestParas("boepay.bindLog", sr), after, error);
    }

    @Override
    public void getByfUseInfo(String orderId, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] sr = new String[2];
        sr[0] = "&code=" + getCode();
        sr[1] = "&order_id=" + orderId;
        execute(createRequestParas("boepay.confirmCoupon", sr), after, error);

    }

    /**
     * The instance is built on the first getService call. Class initialisation makes that creation
     * thread-safe.
     */
    private static class Holder {
        private static final Byf_Service service = new Byf_Service();
    }

    public static Byf_Service getService() {
        return Holder.service;
    }

    /**
     * Private, so getService is the only way to get the instance.
     */
    private Byf_Service() {
    }
}
