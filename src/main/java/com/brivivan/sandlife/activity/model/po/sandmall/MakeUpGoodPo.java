/*
 * Goods offered to top up an order, built only through its five-argument constructor.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

/**
 * 凑单商品
 */
public class MakeUpGoodPo {
    private String goods_id;
    /**
     * Stored by the constructor, but it has no getter.
     */
    private String bn;
    private String name;
    private String price;
    private String image;

    /**
     * Arguments are stored as given, with no checks, so nulls pass straight through.
     */
    public MakeUpGoodPo(String goods_id, String bn, String name, String price, String image) {
        this.goods_id = goods_id;
        this.bn = bn;
        this.name = name;
        this.price = price;
        this.image = image;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
