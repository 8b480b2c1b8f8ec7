package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 订单的收货信息; effective is false when there is none to show
 */
public class OrderNewDeliveryPo {
    /**
     * Defaults to false, so an object whose flag was never set reads as having no delivery info to
     * show.
     */
    private boolean effective;
    private String username;
    private String link;
    private String address;
    private String expressName;

    public boolean isEffective() {
        return effective;
    }

    public String getUsername() {
        return username;
    }

    public String getLink() {
        return link;
    }

    public String getAddress() {
        return address;
    }

    public String getExpressName() {
        return expressName;
    }
}
