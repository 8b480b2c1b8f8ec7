/*
 * Builds request-parameter maps for order management without sending them: linking and authorising
 * an account by SMS code, order lists of several kinds, payment, coupon payment, cancellation, and
 * a family of "sandapp.sn" calls for lists, detail, tracking and cancelling. Most list queries
 * share the "order.open" method and are told apart by order_type, function and a type, status or
 * order_tp fragment, usually with size 20. Callers send the returned Map themselves, and
 * cancelRequests drops pending requests under the tag "orderService".
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

/**
 * <pre>
 *  订单管理 类
 * </pre>
 */
public class OrderService extends BaseService {
    public String tag = "orderService";

    /**
     * 获取Sandbao用户信息
     *
     * @return 请求参数键值对
     */
    public Map<String, String> getSandbaoUserinfo(String code) {

        return createRequestParas("api6.sdbUserInfo", "&code=" + code);
    }

    /**
     * 获取Sandbao验证码
     *
     * @return 请求参数键值对
     */
    public Map<String, String> getSandbaoRegisterSms(String code) {

        return createRequestParas("api6.sdbUserLoginApply", "&code=" + code);
    }

    /**
     * Sandbao短信验证登录
     *
     * @return 请求参数键值对
     */
    public Map<String, String> getSandbaoRegister(String code, String smsSendNo, String smsCode) {

        return createRequestParas("api6.sdbUserLogin", "&code=" + code, "&smsSendNo=" + smsSendNo, "&smsCode=" + smsCode);
    }

    /**
     * Sandbao用户授权
     *
     * @return 请求参数键值对
     */
    public Map<String, String> setSandBaoUserAuhtorized(String code) {

        return createRequestParas("api6.sdbUserAuthorized", "&code=" + code);
    }

    /**
     * 加油订单列表
     *
     * @param page 页码
     * @return 请求参数键值对
     */
    public Map<String, String> getOilOrder(String eCardCode, int page, int orderType) {
        // The int picks the order_tp value: 0 gives "youcard", 1 "fulecard", 2 "allyoucard"; any
        // other value leaves type empty, so "&order_tp=" is sent with no value.
        String type = "";
        switch (orderType) {
            case 0:
                type = "youcard";
                break;
            case 1:
                type = "fulecard";
                break;
            case 2:
                type = "allyoucard";
                break;
            default:
                break;
        }
        // A null orderId selects the paged form in the private getMyOrder, so page and size go
        // out; e.g. page 3 sends "&page=3" and "&size=20".
        return getMyOrder(eCardCode, page, "lifeOrders", "getOrders", type, null);
    }

    /**
     * 获取我的订单列表
     *
     * @param page 页码
     * @return 请求参数键值对
     */
    public Map<String, String> getMyOrder(String code, int page, String orderType) {
        return getMyOrder(code, page, "lifeOrders", "getOrders", orderType, null);
    }


    /**
     * 获取sdkyq订单列表
     */
    public Map<String, String> getSdkyqOrder(String mid, int page) {
        // getSdkyqOrder and getElemeOrder both send type=all with size 20 and differ only in
        // order_type.
        return createRequestParas("order.open", "&code=" + mid, "&order_type=sdkyqOrders", "&function=getOrders", "&type=all", "&page=" + page, "&size=" + 20);
    }

    /**
     * 获取饿了么订单列表
     */
    public Map<String, String> getElemeOrder(String mid, int page) {
        return createRequestParas("order.open", "&code=" + mid, "&order_type=elemeOrders", "&function=getOrders", "&type=all", "&page=" + page, "&size=" + 20);
    }

    /**
     * 获取我的订单列表
     *
     * @param page    页码
     * @param orderId 订单号
     * @return 请求参数键值对
     */
    private Map<String, String> getMyOrder(String mid, int page, String orderType, String function, String orderTp, String orderId) {
        // The fragment set depends on orderId: null sends page and size 20, while an id sends
        // order_id instead, with no paging.
        return createRequestParas("order.open", orderId == null ? new String[]{"&code=" + mid, "&order_type=" + orderType, "&function=" + function, "&order_tp=" + orderTp, "&page=" + page, "&size=" + 20}
                : new String[]{"&code=" + mid, "&order_type=" + orderType, "&function=" + function, "&order_tp=" + orderTp, "&order_id=" + orderId});
    }

    public Map<String, String> getCpsOrder(String mid,int page){
        // Unlike the other order.open lists, this one filters with status=all rather than
        // type=all.
        return createRequestParas("order.open", "&code=" + mid, "&order_type=cpsOrders", "&function=getOrders", "&status=" + "all", "&page=" + page, "&size=" + 20);
    }

    /**
     * 获取全部订单列表
     *
     * @param page 页码
     * @return 请求参数键值对
     */
    public Map<String, String> getAllOrder(String mid, int page) {
        return getAllOrderFinal(mid, page, null);
    }

    /**
     * 获取全部订单列表
     *
     * @param page 页码
     * @return 请求参数键值对
     */
    public Map<String, String> getAllOrder(String mid, int page, String orderId) {
        return getAllOrderFinal(mid, page, orderId);
    }

    /**
     * 获取全部订单列表
     *
     * @param page 页码
     * @return 请求参数键值对
     */
    private Map<String, String> getAllOrderFinal(String mid, int page, String orderId) {
        // Unlike the private getMyOrder, an order id here is added alongside paging, so order_id,
        // page and size 20 are all sent.
        return createRequestParas("order.open", orderId == null ? new String[]{"&code=" + mid, "&order_type=allOrders", "&type=" + "all", "&function=getOrders", "&page=" + page, "&size=" + 20}
                : new String[]{"&code=" + mid, "&order_type=allOrders", "&type=" + "all", "&function=getOrders", "&order_id=" + orderId, "&page=" + page, "&size="
                + 20});
    }

    /**
     * 获取二维码订单列表
     *
     * @param page 页码
     * @return 请求参数键值对
     */
    public Map<String, String> getQrOrder(String mid, int page, String accessType) {
        // accessType is passed through as access_type; the QR order list sends no order_tp
        // fragment.
        return createRequestParas("order.open", "&code=" + mid, "&order_type=" + "qrcodeOrders", "&function=" + "getOrders", "&access_type=" + accessType, "&page=" + page, "&size=" + 20);
    }


    /**
     * 订单支付
     *
     * @return 请求参数键值对
     */
    public Map<String, String> pay(String eCardCode, String orderBn, String sessionId) {

        // eCardCode goes out under the key code and orderBn under order_id, together with the
        // session id.
        return createRequestParas("order.pay", "&code=" + eCardCode, "&order_id=" + orderBn, "&session_id=" + sessionId);
    }

    /**
     * 电子劵支付
     *
     * @return 请求参数键值对
     */
    public Map<String, String> couponPay(String id, String code, String sessionId) {

        return createRequestParas("ecoupon.creat", "&code=" + code, "&id=" + id, "&session_id=" + sessionId);
    }

    /**
     * 取消订单
     *
     * @return 请求参数键值对
     */
    public Map<String, String> cancelOrder(String code, String orderId) {

        return createRequestParas("orders.cancel", "&code=" + code, "&order_id=" + orderId);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }


    /**
     * 订单支付
     *
     * @return 请求参数键值对
     */
    public Map<String, String> dopay(String orderId, String code) {

        // dopay takes orderId first and code second, while SNdopay below takes code first; callers
        // must follow each method's own order.
        return createRequestParas("sandapp.dopay", "&code=" + code, "&orderId=" + orderId);
    }

    /**
     * 苏宁支付
     *
     * @return 请求参数键值对
     */
    public Map<String, String> SNdopay(String code, String orderId) {

        return createRequestParas("sandapp.sn.order_dopay", "&code=" + code, "&order_id=" + orderId);
    }

    /**
     * 苏宁获取订单列表
     *
     * @return 请求参数键值对
     */
    public Map<String, String> SNOrderList(String code, int page) {
        // The paged overload asks for 10 per page through limit, where the order.open lists use
        // size 20; the overload below sends only the code.
        return createRequestParas("sandapp.sn.order_order_list", "&code=" + code, "&page=" + page, "&limit=" + 10);
    }    /**
     * 苏宁获取订单列表
     *
     * @return 请求参数键值对
     */
    public Map<String, String> SNOrderList(String code) {
        return createRequestParas("sandapp.sn.order_order_list", "&code=" + code);
    }

    /**
     * 苏宁获取订单详情
     *
     * @return 请求参数键值对
     */
    public Map<String, String> SNOrderListDetail(String code, String orderId) {
        return createRequestParas("sandapp.sn.order_detail", "&code=" + code, "&order_id=" + orderId);
    }

    /**
     * 获取订单物流列表
     *
     * @return 请求参数键值对
     */
    public Map<String, String> NewSNOrderTracking(String code, String snOrderId, String itemId, String bn, String latest) {
        // Same method as SNOrderTracking with an extra latest fragment, passed as given.
        return createRequestParas("sandapp.sn.order_transfer_info", "&code=" + code, "&snorder_id=" + snOrderId, "&item_id=" + itemId, "&bn=" + bn, "&latest=" +
                latest);
    }

    /**
     * 获取订单物流列表
     *
     * @return 请求参数键值对
     */
    public Map<String, String> SNOrderTracking(String code, String snOrderId, String itemId, String bn) {
        return createRequestParas("sandapp.sn.order_transfer_info", "&code=" + code, "&snorder_id=" + snOrderId, "&item_id=" + itemId, "&bn=" + bn);
    }

    /**
     * 取消订单
     *
     * @return 请求参数键值对
     */
    public Map<String, String> SNOrderCancle(String code, String orderId) {

        return createRequestParas("sandapp.sn.order_cancel", "&code=" + code, "&order_id=" + orderId);
    }

    public Map<String, String> SDOrderList(String code, String orderType, String function, int page) {
        // Generic order.open list where the caller picks order_type and function; no size fragment
        // is sent.
        return createRequestParas("order.open", "&code=" + code, "&order_type=" + orderType, "&function=" + function, "&page=" + page);
    }

    public Map<String, String> SDOrderDetail(String code, String orderId) {
        return createRequestParas("order.detail", "&code=" + code, "&order_id=" + orderId);
    }

    public Map<String, String> SDOrderCancel(String code, String orderId) {
        // This uses the order.cancel method, while cancelOrder above uses orders.cancel; both send
        // code and order_id.
        return createRequestParas("order.cancel", "&code=" + code, "&order_id=" + orderId);
    }
}
