/*
 * Consignee of an order: name, mobile and address, read-only; SDOrderDetailPo uses it too.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁订单的收货人
 */
public class OrderDetailConsigneePo {
    private String name;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
