/*
 * Holds an order's logistics data: an int type, the logi_name, logi_no and logi_status strings, a
 * nested self_logi record and a list of OrderNewExpressItemPo entries. All of it is exposed
 * through plain getters and setters, with nothing computed here.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

import java.util.List;

/**
 * Description: 订单物流信息
 */
public class OrderNewExpressPo {

    /**
     * This is a primitive int, so it reads 0 when never set and cannot mark absence the way the
     * null String and object fields can.
     */
    private int type;
    private String logi_name;
    private String logi_no;
    private String logi_status;
    private OrderNewExpressNoPo self_logi;
    private List<OrderNewExpressItemPo> list;

    public OrderNewExpressNoPo getSelf_logi() {
        return self_logi;
    }

    public void setSelf_logi(OrderNewExpressNoPo self_logi) {
        this.self_logi = self_logi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogi_name() {
        return logi_name;
    }

    public void setLogi_name(String logi_name) {
        this.logi_name = logi_name;
    }

    public String getLogi_no() {
        return logi_no;
    }

    public void setLogi_no(String logi_no) {
        this.logi_no = logi_no;
    }

    public String getLogi_status() {
        return logi_status;
    }

    public void setLogi_status(String logi_status) {
        this.logi_status = logi_status;
    }

    public List<OrderNewExpressItemPo> getList() {
        return list;
    }

    public void setList(List<OrderNewExpressItemPo> list) {
        this.list = list;
    }
}
