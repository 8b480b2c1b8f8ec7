/*
 * Recommended goods entry. It adds id, name, image and price under goods_-prefixed keys to the
 * inherited price fields, unlike CommonGoodPo's shorter key names.
 */
package com.brivivan.sandlife.activity.model.po.common;

/**
 * 商品详情的为你推荐
 */
public class RecommendYouPo extends GoodPriceCommPo {
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String goods_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
