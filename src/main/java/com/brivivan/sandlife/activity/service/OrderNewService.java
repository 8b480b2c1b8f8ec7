/*
 * Sends order requests immediately: lists and search, signing for receipt, detail, SMS, express
 * tracking, delivery and multi-package views. Each method builds "&key=value" fragments, passes
 * them with an API method name to createRequestParas and hands the map to execute with the
 * caller's Volley listeners, so results return as JSONObject callbacks. Most methods take the
 * member id from the caller, while orderDelivery and getOrderEnjoyDetail read member id and code
 * from BaseActivity.getCurrentUser(). The class defines no tag and does not override
 * cancelRequests.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

/**
 * 订单
 */
public class OrderNewService extends BaseService {

    /**
     * 获取订单列表
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getOrderList(String pageNumber,String pageSize,String minTime,String orderType,
                             String status,String memberId,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The Java parameter names differ from the keys sent: status goes out as orderStatus and
        // memberId as member_id.
        execute(createRequestParas("api6.order", "&pageNumber=" + pageNumber,
                "&pageSize=" + pageSize, "&minTime=" + minTime, "&orderType=" + orderType, "&orderStatus=" + status,
                "&member_id=" + memberId), listener, errorListener);
    }

    /**
     * 获取订单搜索列表
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getOrderSearchList(String pageNumber,String pageSize,String keywords,String memberId,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Search sends keywords in place of the time, type and status filters used by
        // getOrderList.
        execute(createRequestParas("api6.orderSearch", "&pageNumber=" + pageNumber,
                "&pageSize=" + pageSize, "&keywords=" + keywords, "&member_id=" + memberId), listener, errorListener);
    }

    /**
     * 签收
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getOrderSign(String memberId,String orderId,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("api6.receiving","&member_id=" + memberId,"&orderId=" + orderId), listener, errorListener);
    }

    /**
     * 获取订单详情列表
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getOrderDetail(String memberId,String orderId,String orderType,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("api6.orderDetail","&member_id=" + memberId,"&orderId=" + orderId,
                "&orderType=" + orderType), listener, errorListener);
    }

    /**
     * 发短信
     * @param memberId 会员id
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void sendMsm(String memberId,String orderId,String orderType,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("api6.orderSms","&member_id=" + memberId,"&orderId=" + orderId,
                "&orderType=" + orderType), listener, errorListener);
    }

    /**
     * 获取物流信息列表
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getExpressInfo(String orderNo,String deliveryNo,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // orderNo is sent under the key order_id and deliveryNo under deliveryId.
        execute(createRequestParas("api6.expressInfo", "&order_id=" + orderNo,
                "&deliveryId=" + deliveryNo), listener, errorListener);
    }

    /**
     * 获取物流信息列表
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void orderDelivery(String orderNo,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The "" defaults mean a missing current user still produces a request with empty
        // member_id and code values rather than failing; getCurrentUser() is called again for each
        // field.
        String memberId = "";
        String code = "";
        if (BaseActivity.getCurrentUser() != null) {
            memberId = BaseActivity.getCurrentUser().getMember_id();
            code = BaseActivity.getCurrentUser().getCode();
        }
        execute(createRequestParas("api6.orderDelivery", "&orderId=" + orderNo,
                "&member_id=" + memberId, "&code=" + code), listener, errorListener);
    }

    /**
     * 获取尚品详情
     * @param orderNo 订单号
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getOrderEnjoyDetail(String orderNo,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Same null-guarded lookup of the current user as orderDelivery, sent to a different API
        // method.
        String memberId = "";
        String code = "";
        if (BaseActivity.getCurrentUser() != null) {
            memberId = BaseActivity.getCurrentUser().getMember_id();
            code = BaseActivity.getCurrentUser().getCode();
        }
        execute(createRequestParas("enjoystock.itemDetail", "&orderId=" + orderNo,
                "&member_id=" + memberId, "&code=" + code), listener, errorListener);
    }

    /**
     * 获取多包裹的物流信息
     *
     * @param listener      监听器
     * @param errorListener 错误监听
     */
    public void getOrderNewMultiPackage(String orderNo,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only the order id is sent; no member or code fragment is added.
        execute(createRequestParas("api6.deliveryView", "&orderId=" + orderNo), listener, errorListener);
    }
}
