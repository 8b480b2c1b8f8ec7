/*
 * Holds one transaction record as plain string fields: merchant and terminal identifiers, several
 * amounts, order and payment references and status flags, with a getter and setter for each.
 * Nothing is validated or converted, so amounts, times and flags stay as text and any caller must
 * parse them itself. It implements Serializable, so an instance can be written and read through
 * Java serialization with all of its fields.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * @ClassName Qcode
 */
public class Qcode implements Serializable{
    /**
     * Every field is public as well as reachable through its accessors, so code may read or write
     * it either way and both paths touch the same value.
     */
    public String is_revoke;//0不可退款，1可退款
    public String seller_name;//商家名称
    public String seller_bn;//商家号
    /**
     * No unit is stated for sale_money or order_money, unlike money, so check how each is filled
     * before comparing them with money.
     */
    public String sale_money;
    /**
     * status and pay_status are independent strings, and nothing here derives one from the other
     * or keeps them consistent.
     */
    public String status;
    public String tread_desc;//描述
    public String ter_bn;//终端号
    public String create_time;//创建时间
    /**
     * The text holds hundredths, so "150" stands for 1.50 in the main unit. Parse it as an integer
     * rather than a floating-point number to keep the amount exact.
     */
    public String money;//实际金额（分）
    public String tread_no;//订单号
    public String order_money;
    public String sd_payment_id;
    public String order_id;
    public String pay_status;

    public String getIs_revoke() {
        return is_revoke;
    }

    public void setIs_revoke(String is_revoke) {
        this.is_revoke = is_revoke;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_bn() {
        return seller_bn;
    }

    public void setSeller_bn(String seller_bn) {
        this.seller_bn = seller_bn;
    }

    public String getSale_money() {
        return sale_money;
    }

    public void setSale_money(String sale_money) {
        this.sale_money = sale_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTread_desc() {
        return tread_desc;
    }

    public void setTread_desc(String tread_desc) {
        this.tread_desc = tread_desc;
    }

    public String getTer_bn() {
        return ter_bn;
    }

    public void setTer_bn(String ter_bn) {
        this.ter_bn = ter_bn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTread_no() {
        return tread_no;
    }

    public void setTread_no(String tread_no) {
        this.tread_no = tread_no;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getSd_payment_id() {
        return sd_payment_id;
    }

    public void setSd_payment_id(String sd_payment_id) {
        this.sd_payment_id = sd_payment_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }
}
