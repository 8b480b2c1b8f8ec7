/*
 * Holds an order's detail view: status and money figures as strings, the seller and delivery
 * parts, the goods, and two lists of name/value entries. getExtendValue looks a key up in the
 * extend list by a linear scan.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.List;

/**
 * 订单详情
 */
public class OrderNewDetailPo {
    private String status;
    private String payment;
    private String postage;
    private String serviceCharge;
    private String total;
    private OrderNewSellerPo seller;
    private OrderNewDeliveryPo delivery;
    private List<OrderNewGoodsPo> goodsList;
    private List<OrderNewEventPo> extend;
    private List<OrderNewEventPo> events;

    public String getStatus() {
        return status;
    }

    public String getPayment() {
        return payment;
    }

    public String getPostage() {
        return postage;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getTotal() {
        return total;
    }

    public OrderNewSellerPo getSeller() {
        return seller;
    }

    public OrderNewDeliveryPo getDelivery() {
        return delivery;
    }

    public List<OrderNewGoodsPo> getGoodsList() {
        return goodsList;
    }

    public List<OrderNewEventPo> getExtend() {
        return extend;
    }

    public List<OrderNewEventPo> getEvents() {
        return events;
    }

    /**
     * The value of the extend entry named name, or null when there is none.
     */
    public String getExtendValue(String name) {
        // A null list gives null rather than throwing, just as a missing key does.
        if (extend == null) return null;
        for (OrderNewEventPo po : extend) {
            // The name argument must not be null, since equals is called on it; entries with null
            // names are skipped, and the first match wins, so two entries named x return the
            // earlier one's value.
            if (name.equals(po.getName())) return po.getValue();
        }
        return null;
    }
}
