/*
 * Goods-list entry that adds id, sku, source tag, name, image, price and minimum quantity to the
 * shared price fields it inherits from GoodPriceCommPo. Price and quantity stay Strings, so any
 * arithmetic needs parsing first.
 */
package com.brivivan.sandlife.activity.model.po.common;

/**
 * 商品列表的商品; merIdent is self, jdmall or snmall
 */
public class CommonGoodPo extends GoodPriceCommPo {
    private String goods_id;
    private String sku;
    private String merIdent;
    private String name;
    private String img_url;
    private String price;
    private String mini_num;

    public String getGoods_id() {
        return goods_id;
    }

    public String getSku() {
        return sku;
    }

    public String getMerIdent() {
        return merIdent;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPrice() {
        return price;
    }

    public String getMini_num() {
        return mini_num;
    }
}
