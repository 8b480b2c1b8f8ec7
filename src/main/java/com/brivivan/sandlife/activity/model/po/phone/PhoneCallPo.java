package com.brivivan.sandlife.activity.model.po.phone;

/**
 * 话费充值面额: orderAmt is the face value, payAmt what is paid
 */
public class PhoneCallPo {
    /**
     * Both amounts are strings, so parse them before comparing orderAmt with payAmt.
     */
    private String orderAmt;
    private String payAmt;

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }
}
