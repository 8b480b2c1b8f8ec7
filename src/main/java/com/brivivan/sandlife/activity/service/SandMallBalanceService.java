/*
 * Builds the parameter maps for a mall order flow: checkout, freight cost, an order calculation
 * and order creation. Each method returns what the inherited createRequestParas makes from an
 * endpoint name and "&key=value" fragments. One lazily created instance is shared through
 * getShopCartService, so its public tag is shared as well. cancelRequests hands that tag to the
 * app-wide cancel. Fast-buy and real-name details are chosen by picking an overload, not by flags.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.List;
import java.util.Map;

/**
 * 订单接口
 */

public class SandMallBalanceService extends BaseService {

    public String tag = "SandMallBalanceService";


    private SandMallBalanceService() {
    }

    private static SandMallBalanceService sBalanceService;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * private constructor leaves no other way to obtain one.
     */
    public static SandMallBalanceService getShopCartService() {
        if (sBalanceService == null) {
            sBalanceService = new SandMallBalanceService();
        }
        return sBalanceService;
    }

    /**
     * The fast-buy form fixes is_fast_buy at 1 and adds quantity. The two-argument form sends
     * neither key.
     */
    public Map<String, String> checkout(String code, String goods_ids, String quantity) {
        return createRequestParas("order.checkout",
                "&code=" + code, "&goods_ids=" + goods_ids, "&is_fast_buy=" + 1, "&quantity=" + quantity);
    }

    public Map<String, String> checkout(String code, String goods_ids) {
        return createRequestParas("order.checkout",
                "&code=" + code, "&goods_ids=" + goods_ids);
    }

    /**
     * Each argument is forwarded as its own fragment: weight, seller_id, area_id and cost_item.
     */
    public Map<String, String> cost_freight(String code, String weight, String seller_id, String area_id, String cost_item) {
        return createRequestParas("order.freight",
                "&code=" + code, "&weight=" + weight, "&seller_id=" + seller_id, "&area_id=" + area_id, "&cost_item=" + cost_item);
    }

    public Map<String, String> order_create(String code, String md5_cart_info
            , String addr_id, String is_fast_buy, String rcoupon) {
        return createRequestParas("order.create",
                "&code=" + code, "&md5_cart_info=" + md5_cart_info,
                "&addr_id=" + addr_id, "&is_fast_buy=" + is_fast_buy, "&rcoupon=" + rcoupon);
    }

    /**
     * The list's elements are passed as-is, in list order, where the other methods pass their
     * fragments. A null list throws NullPointerException at toArray.
     */
    public Map<String, String> orderCalc(List<String> list) {
        return createRequestParas("api6.orderCalc", list.toArray(new String[list.size()]));
    }

    /**
     * There are four order_create overloads, chosen by arity. Four arguments is the base form,
     * five adds is_fast_buy, seven adds realName, idCard and phone, and eight adds both. All take
     * Strings, so a misplaced argument still compiles.
     */
    public Map<String, String> order_create(String code, String md5_cart_info, String addr_id, String rcoupon) {
        return createRequestParas("order.create",
                "&code=" + code, "&md5_cart_info=" + md5_cart_info, "&addr_id=" + addr_id, "&rcoupon=" + rcoupon);
    }

    public Map<String, String> order_create(String code, String md5_cart_info, String addr_id, String name, String idCard, String phone, String rcoupon) {
        return createRequestParas("order.create",
                "&code=" + code, "&md5_cart_info=" + md5_cart_info, "&addr_id=" + addr_id, "&realName=" + name, "&idCard=" + idCard, "&phone=" + phone, "&rcoupon=" + rcoupon);
    }

    public Map<String, String> order_create(String code, String md5_cart_info
            , String addr_id, String is_fast_buy, String name, String idCard, String phone, String rcoupon) {
        return createRequestParas("order.create",
                "&code=" + code, "&md5_cart_info=" + md5_cart_info,
                "&addr_id=" + addr_id, "&is_fast_buy=" + is_fast_buy, "&realName=" + name, "&idCard=" + idCard, "&phone=" + phone, "&rcoupon=" + rcoupon);
    }


    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
