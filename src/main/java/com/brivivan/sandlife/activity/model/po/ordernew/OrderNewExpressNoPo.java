/*
 * Recipient name, phone and address for a shipment, plus its trace steps as OrderNewExpressItemPo
 * entries.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.List;

/**
 * 自提/商家配送的收货信息
 */
public class OrderNewExpressNoPo {
    private String ship_name;
    private String ship_mobile;
    private String address;
    /**
     * Null when no trace was set, so callers must check before iterating.
     */
    private List<OrderNewExpressItemPo> list;

    public String getShip_name() {
        return ship_name;
    }

    public String getShip_mobile() {
        return ship_mobile;
    }

    public String getAddress() {
        return address;
    }

    public List<OrderNewExpressItemPo> getList() {
        return list;
    }
}
