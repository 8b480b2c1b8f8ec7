/*
 * Holds one read-only String, reason, which is null when the input leaves it out.
 */
package com.brivivan.sandlife.activity.model.po.common;

/**
 * 领取优惠券的结果
 */
public class DiscountReceivePo {
    private String reason;

    public String getReason() {
        return reason;
    }
}
