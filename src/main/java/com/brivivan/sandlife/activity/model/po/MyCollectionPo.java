/*
 * One goods in the user's favourites, holding both goods_id and sku, plus the seller, name, brief,
 * image and price, all as read-only strings.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 我的收藏; seller is 京东, 苏宁 or 自营
 */
public class MyCollectionPo {
    private String goods_id;
    private String sku;
    /**
     * seller holds a display name, not a code, so branching on it means comparing the Chinese
     * text.
     */
    private String seller;
    private String name;
    private String brief;
    private String img;
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getSku() {
        return sku;
    }

    public String getSeller() {
        return seller;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
