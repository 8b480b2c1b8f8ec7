/*
 * Passenger data for an exchange, set only through its constructor, with no setters to change it
 * later.
 */
package com.brivivan.sandlife.activity.model.po.pj;

/**
 * 浦江游览兑换的乘客
 */
public class PJ_ExchangePassagerPo {
    private String passager_name;
    /**
     * Stored, but it has no getter, so it is readable only inside this class.
     */
    private String passager_type;
    private String passager_no;

    public PJ_ExchangePassagerPo(String passager_name, String passager_type, String passager_no) {
        this.passager_name = passager_name;
        this.passager_type = passager_type;
        this.passager_no = passager_no;
    }

    public String getPassager_name() {
        return passager_name;
    }

    public String getPassager_no() {
        return passager_no;
    }
}
