/*
 * Holds an order's details and a list of item records as public fields, read and written directly
 * with no accessors. Its createtime is a long and its total_amount a double, whereas ByfOrderPo
 * keeps both as strings.
 */
package com.brivivan.sandlife.activity.model.po.byf;

import java.util.List;

public class Byf_OrderDetailPo {

    public String order_id;
    public List<ItemPo> order_items;

    public String deadtime;
    public long createtime;
    public double total_amount;
    public String payed;
    public String num;            // 购买数量
    public String account_type;
    public String mobile;
    public String cashcoupon_id; // 现金袋id

    public String paytime;
    public String rate_amount;   // 手续费
    public String gift_amount;   // 商家补贴的钱
    public String payment_mode;
    public double face_amount;

    public String payment_type;

    public String sdorder_id;
    public String pay_status;     // 支付状态
    public String status;
    public String payment;


    /**
     * ItemPo is a non-static inner class, so each instance needs an enclosing Byf_OrderDetailPo
     * and is created as outer.new ItemPo(). Its isShow field starts false.
     */
    public class ItemPo {
        public String item_id;
        public double cost;
        public String license;
        public String mobile;
        public String price;
        public String order_id;
        public String sand_account;
        public String bind_type;
        public String validtime;
        public String sms;
        public int status;
        public String serial;

        public boolean isShow;


    }
}
