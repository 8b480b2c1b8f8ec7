/*
 * Holds one goods list entry as eleven String fields with plain accessors, and renders all of them
 * as text in toString.
 */
package com.brivivan.sandlife.activity.model.po.home;

public class ZyListPo {
    /**
     * Kept apart from goods_id and goods_source; nothing here derives one from the others.
     */
    private String combined_id;
    private String goods_id;
    private String goods_source;
    private String img_url;
    private String name;
    private String price;
    private String cat_id;
    /**
     * A count held as text, so parse it before arithmetic or numeric sorting.
     */
    private String buy_count;
    /**
     * Unparsed time string with no format enforced here.
     */
    private String uptime;
    private String bn;
    /**
     * Separate from name; the class never falls back from one to the other.
     */
    private String short_name;

    public String getCombined_id() {
        return combined_id;
    }

    public void setCombined_id(String combined_id) {
        this.combined_id = combined_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_source() {
        return goods_source;
    }

    public void setGoods_source(String goods_source) {
        this.goods_source = goods_source;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    /**
     * Lists every field but in a different order from the declarations, with short_name and bn
     * moved up after goods_source. Each value is quoted, and a null field prints as the text null,
     * so an unset name shows as name='null', indistinguishable from a name that is literally
     * "null".
     */
    @Override
    public String toString() {
        return "ZyListPo{" +
                "combined_id='" + combined_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_source='" + goods_source + '\'' +
                ", short_name='" + short_name + '\'' +
                ", bn='" + bn + '\'' +
                ", img_url='" + img_url + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", buy_count='" + buy_count + '\'' +
                ", uptime='" + uptime + '\'' +
                '}';
    }
}
