/*
 * Seller of an order: name, logo image and a link, all read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 订单的商家
 */
public class OrderNewSellerPo {
    private String name;
    private String logo;
    private String url;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
