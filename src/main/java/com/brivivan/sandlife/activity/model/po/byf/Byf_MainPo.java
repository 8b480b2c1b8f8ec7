/*
 * Holds one price option as public fields set directly. The int constructor widens its argument to
 * the double price and leaves every other field zero or null.
 */
package com.brivivan.sandlife.activity.model.po.byf;

public class Byf_MainPo {

    public double price;
    public String show;

    public double cost;
    public String coupon_bn;
    public double face_amount;
    public String cash_id;
    public String spec_value_id;
    public double premium_ratio;
    public String spec_id;

    public String item_id;
    public double mktprice;
    public String last_modify;

    public Byf_MainPo(int price) {
        this.price = price;
    }

    public Byf_MainPo() {
    }
}
