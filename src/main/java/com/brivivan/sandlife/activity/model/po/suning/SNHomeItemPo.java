/*
 * One goods tile of a home floor: id, name, price and image url as read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁首页楼层商品
 */
public class SNHomeItemPo {
    private String goods_id;
    private String bn;
    private String name;
    private String price;
    /**
     * Named image_url here, while SNGoodsPo uses image.
     */
    private String image_url;

    public String getGoods_id() {
        return goods_id;
    }

    public String getBn() {
        return bn;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage_url() {
        return image_url;
    }
}
