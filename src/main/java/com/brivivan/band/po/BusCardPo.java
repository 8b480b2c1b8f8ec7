package com.brivivan.band.po;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;

/**
 * One row of the bus-card order or spending list: the order it came from (none for a card
 * record), the amount as shown and the formatted time.
 */
public class BusCardPo {
    private BusinessOrder order;
    /**
     * Kept as display text and must be set already formatted; nothing in this class converts
     * amounts.
     */
    private String money;
    private String time;

    public BusinessOrder getOrder() {
        return order;
    }

    public void setOrder(BusinessOrder order) {
        this.order = order;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
