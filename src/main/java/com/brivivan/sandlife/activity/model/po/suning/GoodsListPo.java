/*
 * Goods line of an order detail: item id, name, image, price and quantity as read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁订单详情的商品
 */
public class GoodsListPo {
    /**
     * Named item_id here, where the similar SNGoodsPo uses goods_id.
     */
    private String item_id;
    private String bn;
    private String name;
    private String image;
    private String price;
    private String quantity;

    public String getItem_id() {
        return item_id;
    }

    public String getBn() {
        return bn;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
