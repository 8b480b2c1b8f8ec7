/*
 * One row of an order list: order ids, type, status, total and seller name as strings, with its
 * goods, an optional top tip, a help tip, a compensation bean and the events shown for it.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import com.brivivan.sandlife.activity.model.po.scanpay.CompensationBean;
import com.brivivan.sandlife.activity.model.po.scanpay.PayHelpPo;

import java.util.List;

/**
 * 订单列表的订单; type is the order type, events the buttons shown for it
 */
public class OrderNewItemPo {
    private String order_id;
    /**
     * A second order id kept beside order_id; the two are separate fields, and either may be null.
     */
    private String sdorder_id;
    private String type;
    private String status;
    private String total_amount;
    private String seller_name;
    private List<OrderGoodNewPo> goodsList;
    /**
     * Optional; any object field here is null when absent, so check it before use.
     */
    private OrderNewMultiPackageTipPo topTip;
    private PayHelpPo tip;
    private CompensationBean compensationBean;
    private List<OrderNewEventPo> events;

    public String getOrder_id() {
        return order_id;
    }

    public String getSdorder_id() {
        return sdorder_id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public List<OrderGoodNewPo> getGoodsList() {
        return goodsList;
    }

    public OrderNewMultiPackageTipPo getTopTip() {
        return topTip;
    }

    public PayHelpPo getTip() {
        return tip;
    }

    public CompensationBean getCompensationBean() {
        return compensationBean;
    }

    public List<OrderNewEventPo> getEvents() {
        return events;
    }
}
