/*
 * Holds one read-only String, merchRegName, null until filled from input.
 */
package com.brivivan.sandlife.activity.model.po.byf;

/**
 * 一码通商户校验
 */
public class ByfVerifyInfo {
    private String merchRegName;

    public String getMerchRegName() {
        return merchRegName;
    }
}
