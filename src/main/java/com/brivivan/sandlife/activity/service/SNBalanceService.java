/*
 * Builds the request parameter maps for one shop's checkout, shipping cost, order creation and
 * quick cart add. Each method passes an endpoint name and "&key=value" fragments to the inherited
 * createRequestParas and returns the map it gives back. The single shared instance means its
 * public tag is also shared, and cancelRequests passes that tag on. Overloads differ only in which
 * fragments they add: a left-out fragment sends no such key, while a null argument is concatenated
 * as the text "null".
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.Map;

public class SNBalanceService extends BaseService {
    private static SNBalanceService sSNBalanceService;
    public String tag = "SNBalanceService";

    private SNBalanceService() {
    }

    /**
     * The instance is created lazily on the first call and the same one is returned afterwards.
     * The private constructor makes this the only way to get one.
     */
    public static SNBalanceService getShopCartService() {
        if (sSNBalanceService == null) {
            sSNBalanceService = new SNBalanceService();
        }
        return sSNBalanceService;
    }

    public Map<String, String> snCheckout(String code, String isBuy) {
        return createRequestParas("sandapp.sn.order_checkout",
                "&code=" + code, "&is_fast_buy=" + isBuy);
    }

    public Map<String, String> snCheckout(String code, String isBuy, String goods_ids) {
        return createRequestParas("sandapp.sn.order_checkout",
                "&code=" + code, "&is_fast_buy=" + isBuy, "&goods_ids=" + goods_ids);
    }

    /**
     * This form sends only the code, with no is_fast_buy key. The other two forms add it, and the
     * three-argument form also adds goods_ids.
     */
    public Map<String, String> snCheckout(String code) {
        return createRequestParas("sandapp.sn.order_checkout",
                "&code=" + code);
    }

    public Map<String, String> cost_freight(String code, String area, String is_fast_buy) {
        return createRequestParas("sandapp.sn.order_shipping",
                "&code=" + code, "&area=" + area, "&is_fast_buy=" + is_fast_buy);
    }

    public Map<String, String> cost_freight(String code, String area) {
        return createRequestParas("sandapp.sn.order_shipping",
                "&code=" + code, "&area=" + area);
    }

    public Map<String, String> SNorder_create(String code, String md5_cart_info
            , String addr_id, String is_fast_buy) {
        return createRequestParas("sandapp.sn.order_create",
                "&code=" + code, "&md5_cart_info=" + md5_cart_info,
                "&addr_id=" + addr_id, "&is_fast_buy=" + is_fast_buy);
    }

    public Map<String, String> SNorder_create(String code, String md5_cart_info, String addr_id) {
        return createRequestParas("sandapp.sn.order_create",
                "&code=" + code, "&md5_cart_info=" + md5_cart_info, "&addr_id=" + addr_id);
    }

    /**
     * Unlike the other methods, the code is read from BaseActivity.getCurrentUser() at call time,
     * so a null current user throws NullPointerException. goodsId is sent under the sku key, and
     * is_fast_buy is fixed at "1" with the caller's num.
     */
    public Map<String, String> snAddNum(String goodsId, String area, String num) {

        return createRequestParas("sandapp.sn.cart_add",
                "&code=" + BaseActivity.getCurrentUser().getCode(), "&sku=" + goodsId,
                "&area=" + area, "&is_fast_buy=" + "1", "&num=" + num);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
