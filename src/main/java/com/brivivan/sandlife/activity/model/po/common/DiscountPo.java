/*
 * Read-only coupon description: ids, the discount's name, unit and value, its use condition and
 * validity period, and flags saying whether it can be used or received and why not. Numbers arrive
 * as Strings, and the three booleans default to false when the input omits them.
 */
package com.brivivan.sandlife.activity.model.po.common;

import java.util.List;

/**
 * 优惠券
 */
public class DiscountPo {
    private String discountId;
    private String verifyId;
    private String name;
    private String discountUnit;
    private String discountValue;
    private String useCondition;
    private String validTime;
    private boolean canUse;
    /**
     * Holds zero or more reasons. It is null, not empty, when the input omits it, so check it
     * before iterating.
     */
    private List<String> cantUseReason;
    private boolean canReceive;
    private String reason;
    private boolean selected;

    public String getDiscountId() {
        return discountId;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public String getName() {
        return name;
    }

    public String getDiscountUnit() {
        return discountUnit;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public String getValidTime() {
        return validTime;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public List<String> getCantUseReason() {
        return cantUseReason;
    }

    public boolean isCanReceive() {
        return canReceive;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }
}
