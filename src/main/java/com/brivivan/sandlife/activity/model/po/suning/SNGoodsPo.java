/*
 * Goods entry for lists and checkout: id, name, image, price and quantity as read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁商品 (列表和结算)
 */
public class SNGoodsPo {
    private String goods_id;
    private String bn;
    private String name;
    private String image;
    private String price;
    /**
     * A string, so a count must be parsed before it is multiplied by the price.
     */
    private String quantity;

    public String getGoods_id() {
        return goods_id;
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
