/*
 * Holds the sale settings and option lists for one offering: a marketable flag, text fields, a
 * default ratio and two lists. The Byf_MainPo and PaymentModePo lists are stored and returned as
 * the same references passed in, so changing a list obtained from a getter changes this object's
 * content.
 */
package com.brivivan.sandlife.activity.model.po.byf;

import java.util.List;

public class ByfInfoPo {

    /**
     * The primitives read as false and 0 when unset; the boolean getter is named getMarketable
     * rather than isMarketable.
     */
    private boolean marketable;
    private String byf_sale;
    private String fk_desc;
    private int default_ratio;
    /**
     * Null until setData is called, so callers reading the list should expect null as well as an
     * empty list.
     */
    private List<Byf_MainPo> data;
    private List<PaymentModePo> payment_mode;
    private String cash_id;
    private String use_book;
    private String good_info;

    public String getGood_info() {
        return good_info;
    }

    public void setGood_info(String good_info) {
        this.good_info = good_info;
    }

    public String getUse_book() {
        return use_book;
    }

    public void setUse_book(String use_book) {
        this.use_book = use_book;
    }

    public String getCash_id() {
        return cash_id;
    }

    public void setCash_id(String cash_id) {
        this.cash_id = cash_id;
    }

    public String getByf_sale() {
        return byf_sale;
    }

    public void setByf_sale(String byf_sale) {
        this.byf_sale = byf_sale;
    }

    public boolean getMarketable() {
        return marketable;
    }

    public void setMarketable(boolean marketable) {
        this.marketable = marketable;
    }

    public String getFk_desc() {
        return fk_desc;
    }

    public void setFk_desc(String fk_desc) {
        this.fk_desc = fk_desc;
    }

    public int getDefault_ratio() {
        return default_ratio;
    }

    public void setDefault_ratio(int default_ratio) {
        this.default_ratio = default_ratio;
    }

    public List<Byf_MainPo> getData() {
        return data;
    }

    public void setData(List<Byf_MainPo> data) {
        this.data = data;
    }

    public List<PaymentModePo> getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(List<PaymentModePo> payment_mode) {
        this.payment_mode = payment_mode;
    }
}
