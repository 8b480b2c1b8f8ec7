/*
 * Builds request parameter maps for the pj order endpoints but does not send them; each method
 * passes an API name and "&key=value" fragments to the inherited createRequestParas and returns
 * the map for the caller to execute. The list, detail, reship and cancel calls all use
 * "order.open" with order_type pjOrders and pick the operation with a function fragment. The two
 * exchange calls name their API directly. Each request carries the current user's code from
 * getCode.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.Map;

public class PJOrderService extends BaseService implements PJOrderContract.Service {
    @Override
    public Map<String, String> getOrders(int page, int size, String type, String apiType, String orderId) {
        // Values are joined in as given with no encoding, so a null type or orderId becomes the
        // literal text "null".
        return createRequestParas("order.open", "&code=" + getCode(),
                "&order_type=" + "pjOrders", "&function=" + "getOrders", "&page=" + page,
                "&size=" + size, "&type=" + type, "&api_type=" + apiType, "&order_id=" + orderId);
    }

    @Override
    public Map<String, String> getOrderDetail(String type, String apiType, String orderId) {
        // Sends the same function "getOrders" as the list call and differs only by leaving out
        // page and size.
        return createRequestParas("order.open", "&code=" + getCode(),
                "&order_type=" + "pjOrders", "&function=" + "getOrders", "&type=" + type, "&api_type=" + apiType, "&order_id=" + orderId);
    }

    @Override
    public Map<String, String> getreshipOrders(String orderId) {
        return createRequestParas("order.open", "&code=" + getCode(),
                "&order_type=" + "pjOrders", "&function=" + "reshipOrders", "&order_id=" + orderId);
    }

    @Override
    public Map<String, String> getcanceOrders(String orderId) {
        return createRequestParas("order.open", "&code=" + getCode(),
                "&order_type=" + "pjOrders", "&function=" + "canceOrders", "&order_id=" + orderId);
    }

    @Override
    public Map<String, String> getExchangeList(int page, int size, String type) {
        // Here the API name picks the operation, so no order_type or function fragments are sent.
        return createRequestParas("pj.exchangeOrderList", "&code=" + getCode(),
                "&page=" + page + "", "&size=" + size + "", "&type=" + type);
    }

    @Override
    public Map<String, String> getExchangeDetail(String orderId) {
        return createRequestParas("pj.exchangeOrderDetail", "&code=" + getCode(), "&order_id=" + orderId);
    }

    @Override
    public String getCode() {
        // With no logged-in user this falls back to an empty string, so requests are still built
        // with "&code=" carrying no value.
        return BaseActivity.getCurrentUser() != null ? BaseActivity.getCurrentUser().getCode() : "";
    }
}
