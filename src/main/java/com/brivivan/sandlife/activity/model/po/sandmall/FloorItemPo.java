/*
 * One goods tile of a home floor: id, name, price and image url, all read-only strings, with the
 * price left unparsed.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

/**
 * 自营商城首页楼层商品
 */
public class FloorItemPo {
    private String goods_id;
    private String name;
    private String price;
    private String image_url;

    public String getGoods_id() {
        return goods_id;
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
