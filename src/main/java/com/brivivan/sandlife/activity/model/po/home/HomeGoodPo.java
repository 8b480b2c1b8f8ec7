/*
 * Floor goods entry that adds id, name, image and price Strings to the inherited price fields,
 * with getters only.
 */
package com.brivivan.sandlife.activity.model.po.home;

import com.brivivan.sandlife.activity.model.po.common.GoodPriceCommPo;

/**
 * 首页楼层商品
 */
public class HomeGoodPo extends GoodPriceCommPo {
    private String goods_id;
    private String name;
    private String img;
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
