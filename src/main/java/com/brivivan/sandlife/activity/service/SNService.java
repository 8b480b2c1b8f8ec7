/*
 * Implements SNContract.Service for one shop. Each method returns the map the inherited
 * createRequestParas builds from an endpoint name and "&key=value" fragments. The calls cover
 * home, category menu, paged goods list, search data and history, cart add and fast buy, goods
 * detail, stock, and cart count. The class declares no fields, and no method depends on an earlier
 * call.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.SNContract;

import java.util.Map;

public class SNService extends BaseService implements SNContract.Service {
    @Override
    public Map<String, String> getHome() {
        return createRequestParas("sandapp.sn.index_index");
    }

    @Override
    public Map<String, String> getMenu() {
        return createRequestParas("sandapp.sn.category_index");
    }

    @Override
    public Map<String, String> getList(String code, String catId, String key, String buyCount, String price, String uptime, int page) {
        return createRequestParas("sandapp.sn.category_good_list",
                "&code=" + code,
                "&cat_id=" + catId,
                "&key=" + key,
                "&buy_count=" + buyCount,
                "&price=" + price,
                "&uptime=" + uptime,
                "&page=" + page,
                "&limit=" + 20);
    }

    @Override
    public Map<String, String> getSearch() {
        return createRequestParas("sandapp.sn.search_index");
    }

    @Override
    public Map<String, String> getSearchHistory(String code) {
        return createRequestParas("sandapp.sn.search_history",
                "&code=" + code);
    }

    @Override
    public Map<String, String> clearSearchHistory(String code) {
        return createRequestParas("sandapp.sn.search_clear",
                "&code=" + code);
    }

    @Override
    public Map<String, String> addCart(String code, String skuId, String area) {
        return createRequestParas("sandapp.sn.cart_add",
                "&code=" + code,
                "&goods_id=" + skuId,
                "&area=" + area);
    }

    @Override
    public Map<String, String> buy(String code, String skuId, String area, String number) {
        return createRequestParas("sandapp.sn.cart_add",
                "&code=" + code,
                "&goods_id=" + skuId,
                "&area=" + area,
                "&is_fast_buy=" + 1,
                "&num=" + number);
    }

    @Override
    public Map<String, String> getDetail(String goodsId, String code) {
        return createRequestParas("sandapp.sn.good_index",
                "&gid=" + goodsId,
                "&code=" + code);

    }

    @Override
    public Map<String, String> getStock(String skuId, String area, String code) {
        return createRequestParas("sandapp.sn.good_store",
                "&bn=" + skuId,
                "&num=" + 1,
                "&area=" + area,
                "&code=" + code);
    }

    @Override
    public Map<String, String> getCartNum(String code) {
        return createRequestParas("cart.num", "&code=" + code);
    }
}
