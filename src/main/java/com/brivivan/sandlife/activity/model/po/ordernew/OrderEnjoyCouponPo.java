package com.brivivan.sandlife.activity.model.po.ordernew;

import java.io.Serializable;

/**
 * 享受订单的券码; postion is the 1-based place of the coupon, set by the screen
 */
public class OrderEnjoyCouponPo implements Serializable {
    private String code;
    private String status;
    private String end_time;
    /**
     * Reads 0 until set, and a key named "postion" in the response would also fill it.
     */
    private int postion;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
