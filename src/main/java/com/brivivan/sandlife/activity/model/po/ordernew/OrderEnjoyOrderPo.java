/*
 * Carries the order-level fields of OrderEnjoyDetailPo, each as a plain String with a getter and
 * setter. Fields such as nums and payed stay text, so any numeric conversion is up to callers.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 享受订单详情
 */
public class OrderEnjoyOrderPo {
    /**
     * No field has an initializer, so each reads null until set, and callers must check for null
     * before calling String methods.
     */
    private String nums;
    private String payed;
    private String status;
    private String pay_time;
    private String username;
    private String mobile;
    private String order_id;

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getNums() {
        return nums;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getPayed() {
        return payed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }
}
