package com.brivivan.sandlife.activity.scan;

/**
 * 扫码付款二维码的内容 (JSON): the merchant's name and bn, the order, and a fixed amount when the code carries one
 */
public class ScanPo {
    private String order_id;
    private String bn;
    private String name;
    /**
     * Blank when the code carries no fixed amount; PayForActivity then lets the payer type one.
     */
    private String money;

    public String getOrder_id() {
        return order_id;
    }

    public String getBn() {
        return bn;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
