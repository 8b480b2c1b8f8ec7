/*
 * Holds one goods entry of an order list row as read-only strings; nums is a string, so a count
 * needs parsing.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 订单列表的商品
 */
public class OrderGoodNewPo {
    private String name;
    private String img;
    private String nums;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getNums() {
        return nums;
    }
}
