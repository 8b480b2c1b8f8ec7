/*
 * One goods line of an order detail: id, name, image, price and count as strings, plus status
 * fields and two lists of OrderNewEventPo entries.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.List;

/**
 * 订单详情的商品; code is the verification code of a ticket or coupon
 */
public class OrderNewGoodsPo {
    private String goods_id;
    private String name;
    private String img;
    private String price;
    /**
     * A string, so a quantity must be parsed before any arithmetic.
     */
    private String nums;
    /**
     * Null when unset, so callers showing it should check first.
     */
    private String code;
    private String status;
    private String status_theme;
    private String send_status;
    /**
     * Name/value entries; unlike OrderNewDetailPo, this class has no lookup helper, so callers
     * scan the list themselves.
     */
    private List<OrderNewEventPo> extend;
    private List<OrderNewEventPo> events;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getNums() {
        return nums;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_theme() {
        return status_theme;
    }

    public String getSend_status() {
        return send_status;
    }

    public List<OrderNewEventPo> getExtend() {
        return extend;
    }

    public List<OrderNewEventPo> getEvents() {
        return events;
    }
}
