/*
 * Goods summary: id, goods number, name, image and price, all read-only Strings. Unlike
 * JDGoodsListPo, it is neither Parcelable nor Serializable.
 */
package com.brivivan.sandlife.activity.model.po.jd;

/**
 * 京东商品
 */
public class JDGoodsPo {
    private String goodsId;
    private String goodsBn;
    private String goodsName;
    private String goodsImg;
    private String goodsPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsBn() {
        return goodsBn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }
}
