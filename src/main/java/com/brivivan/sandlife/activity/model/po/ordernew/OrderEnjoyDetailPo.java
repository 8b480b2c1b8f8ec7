/*
 * Bundles one order's goods, its order record and a coupon list, each set on its own; the list
 * form lets an order carry zero or several coupons.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.List;

/**
 * 享受订单详情
 */
public class OrderEnjoyDetailPo {
    private OrderEnjoyGoodsPo goods;
    private OrderEnjoyOrderPo order;
    /**
     * Stays null until setCoupon is called, because nothing here puts in an empty list.
     */
    private List<OrderEnjoyCouponPo> coupon;

    public void setGoods(OrderEnjoyGoodsPo goods) {
        this.goods = goods;
    }

    public OrderEnjoyGoodsPo getGoods() {
        return goods;
    }

    public void setOrder(OrderEnjoyOrderPo order) {
        this.order = order;
    }

    public OrderEnjoyOrderPo getOrder() {
        return order;
    }

    public void setCoupon(List<OrderEnjoyCouponPo> coupon) {
        this.coupon = coupon;
    }

    public List<OrderEnjoyCouponPo> getCoupon() {
        return coupon;
    }
}
