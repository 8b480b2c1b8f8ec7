/*
 * Order goods line: read-only name, subtitle and image Strings, each null when the input omits it.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 享受订单的商品
 */
public class OrderEnjoyGoodsPo {
    private String name;
    private String subtitle;
    private String img;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg() {
        return img;
    }
}
