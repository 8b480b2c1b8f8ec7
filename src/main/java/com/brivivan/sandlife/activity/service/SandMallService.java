/*
 * Implements SandMallContract.Service: home, category menu, paged goods list, cart add, goods
 * detail, cart count, and a paged list bounded by a price range. Each method returns what the
 * inherited createRequestParas builds from an endpoint name and "&key=value" fragments.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.SandMallContract;

import java.util.Map;

public class SandMallService extends BaseService implements SandMallContract.Service {

    @Override
    public Map<String, String> getHome() {
        return createRequestParas("sandapp.zymall.index");
    }

    @Override
    public Map<String, String> getMenu() {
        return createRequestParas("category.index");
    }

    @Override
    public Map<String, String> getList(String code, String catId, String orderBy, String order, String page, String sellerId) {

        return createRequestParas("good.cat_lists",
                "&code=" + code, "&cat_id=" + catId, "&order_by=" + orderBy,
                "&order=" + order, "&page=" + page, "&limit=" + 20, "&seller_id=" + sellerId);
    }

    @Override
    public Map<String, String> addCart(String code, String goodsId, String num) {

        return createRequestParas("cart.add",
                "&code=" + code, "&goods_id=" + goodsId, "&num=" + num);
    }

    @Override
    public Map<String, String> getDetail(String goods_id, String code) {

        return createRequestParas("good.detail",
                "&goods_id=" + goods_id, "&code=" + code);
    }

    @Override
    public Map<String, String> getCartNum(String code) {
        return createRequestParas("cart.num", "&code=" + code);
    }

    @Override
    public Map<String, String> getMakeUpGoodList(String code, String sellerId, String minPrice, String maxPrice, String page) {
        return createRequestParas("api5.orders.gather", "&code=" + code,
                "&sellerId=" + sellerId, "&minPrice=" + minPrice,
                "&maxPrice=" + maxPrice, "&page=" + page, "&limit=" + 20);
    }
}
