/*
 * Wraps the order list; data stays null unless it is filled in.
 */
package com.brivivan.sandlife.activity.model.po;

import java.util.List;

/**
 * 浦江游览订单列表
 */
public class PJOrderListPo {
    private List<PJOrderPo> data;

    public List<PJOrderPo> getData() {
        return data;
    }
}
