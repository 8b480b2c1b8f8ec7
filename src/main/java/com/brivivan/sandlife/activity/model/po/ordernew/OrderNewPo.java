/*
 * Wraps a list of OrderNewItemPo together with a min_time string; this class reads neither field,
 * it only stores them.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.List;

/**
 * Description: 订单
 */
public class OrderNewPo {

    private String min_time;
    private List<OrderNewItemPo> list;

    public String getMin_time() {
        return min_time;
    }

    public void setMin_time(String min_time) {
        this.min_time = min_time;
    }

    public List<OrderNewItemPo> getList() {
        return list;
    }

    public void setList(List<OrderNewItemPo> list) {
        this.list = list;
    }
}
