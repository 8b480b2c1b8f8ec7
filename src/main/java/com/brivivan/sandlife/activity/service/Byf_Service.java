/*
 * Requests for this area's goods lists, order creation, order detail, cancel and list, binding,
 * account lookup, bind history and coupon confirmation. Each method builds "&name=value" entries,
 * mostly including the user code from getCode, and hands the createRequestParas map to execute
 * with the caller's listeners. The order of entries in each array does not matter, because they
 * are sorted before signing. A single shared instance is reached through getService.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.Byf_Contract;

import org.json.JSONObject;

public class Byf_Service extends BaseService implements Byf_Contract.Service{

    @Override
    public void getList(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] para = new String[1];
        para[0] = "&code=" + getCode();
        execute(createRequestParas("boepay.glist", para), success, error);
    }

    /**
     * This is the same list call as above, narrowed by cid.
     */
    @Override
    public void getList(String cid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] para = new String[2];
        para[0] = "&cid=" + cid;
        para[1] = "&code=" + getCode();
        execute(createRequestParas("boepay.glist", para), success, error);
    }

    @Override
    public void createOrder(String payId, String itemId, int number, String accountId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] para = new String[5];
        para[0] = "&code=" + getCode();
        para[1] = "&item_id=" + itemId;
        para[2] = "&num=" + number;
        para[3] = "&cash_id=" + accountId;
        // payId is sent as payment_mode and accountId as cash_id.
        para[4] = "&payment_mode=" + payId;
        execute(createRequestParas("boepay.create", para), success, error);
    }

    @Override
    public void createDefaultOrder(String payId, String bankId, int number, double largessMoney, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] para = new String[6];
        para[0] = "&code=" + getCode();
        para[1] = "&cash_id=" + bankId;
        para[2] = "&is_custom=" + "Y";
        // A double is concatenated in Java's default form, so 50 becomes "50.0".
        para[3] = "&money=" + largessMoney;
        para[4] = "&num=" + number;
        para[5] = "&payment_mode=" + payId;
        execute(createRequestParas("boepay.create", para), success, error);
    }

    @Override
    public void getOrderDetail(String id, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] para = new String[5];
        para[0] = "&code=" + getCode();
        para[1] = "&order_type=" + "boepayOrders";
        para[2] = "&function=" + "getOrders";
        para[3] = "&api_type=" + "detail";
        para[4] = "&order_id=" + id;
        // Detail, cancel and list all go through "order.open". order_type selects this area's
        // orders and function selects the action.
        execute(createRequestParas("order.open", para), success, error);
    }

    @Override
    public void cancelOrder(String id, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String[] para = new String[4];
        para[0] = "&code=" + getCode();
        para[1] = "&order_type=" + "boepayOrders";
        para[2] = "&function=" + "canceOrders";
        para[3] = "&order_id=" + id;

        execute(createRequestParas("order.open", para), success, error);
    }

    @Override
    public void getOrderList(String page, String size, String type, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] para = new String[7];
        para[0] = "&order_type=" + "boepayOrders";
        para[1] = "&function=" + "getOrders";
        para[2] = "&page=" + page;
        para[3] = "&size=" + size;
        // page, size and type are passed through as given, without checks.
        para[4] = "&type=" + type;
        para[5] = "&api_type=" + "list";
        para[6] = "&code=" + getCode();
        execute(createRequestParas("order.open", para), after, error);
    }

    @Override
    public void bind(String id, String phone_number, String productId, String operator, String content, String mCode, String name, String mId, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        // Several argument names differ from the fields they fill: productId goes as type,
        // operator as is_msg, mCode as mobile and mId as userid.
        String[] para = new String[9];
        para[0] = "&item_id=" + id;
        para[1] = "&account=" + phone_number;
        para[2] = "&type=" + productId;
        para[3] = "&is_msg=" + operator;
        para[4] = "&content=" + content;
        para[5] = "&mobile=" + mCode;
        para[6] = "&name=" + name;
        para[7] = "&userid=" + mId;
        para[8] = "&code=" + getCode();
        execute(createRequestParas("boepay.bind", para), after, error);
    }

    @Override
    public void getVerifyInfo(String type, String number, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] para = new String[3];
        para[0] = "&type=" + type;
        // number is sent as the account field.
        para[1] = "&account=" + number;
        para[2] = "&code=" + getCode();

        execute(createRequestParas("boepay.getSdbUserinfo", para), after, error);
    }

    @Override
    public void getHistory(String id, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] para = new String[2];
        para[0] = "&code=" + getCode();
        para[1] = "&item_id=" + id;
        execute(createRequestParas("boepay.bindLog", para), after, error);
    }

    @Override
    public void getByfUseInfo(String orderId, Response.Listener<JSONObject> after, Response.ErrorListener error) {
        String[] para = new String[2];
        para[0] = "&code=" + getCode();
        para[1] = "&order_id=" + orderId;
        execute(createRequestParas("boepay.confirmCoupon", para), after, error);

    }

    /**
     * The Holder class is initialised only when getService first reads it, so the instance is
     * created lazily and once. The JVM's class-initialisation rules cover concurrent first calls.
     */
    private static class Holder {
        private static final Byf_Service service = new Byf_Service();
    }

    public static Byf_Service getService() {
        return Holder.service;
    }

    /**
     * The constructor is private, so getService is the way to obtain the instance.
     */
    private Byf_Service() {
    }
}
