package com.brivivan.sandlife.activity.model.me;

/**
 * 个人中心的值得买; h5 when set opens a web page instead of the goods detail
 */
public class MeGoodsPo {
    private String goods_id;
    private String name;
    private String goods_img;
    /**
     * Both prices stay text as received; parse them before any arithmetic or comparison.
     */
    private String price;
    private String mktprice;
    private String h5;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getPrice() {
        return price;
    }

    public String getMktprice() {
        return mktprice;
    }

    public String getH5() {
        return h5;
    }
}
