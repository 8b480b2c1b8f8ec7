/*
 * Goods entry used in lists and checkout: id, full and short names, two image fields, and price
 * and quantity as strings.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

/**
 * 自营商品 (列表和结算单)
 */
public class GoodsPo {
    private String goods_id;
    private String name;
    private String short_name;
    /**
     * img_url and image are separate fields, and either may be null depending on which one the
     * data filled.
     */
    private String img_url;
    private String image;
    private String price;
    private String quantity;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getImg_url() {
        return img_url;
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
