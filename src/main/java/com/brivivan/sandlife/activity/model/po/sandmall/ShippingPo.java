/*
 * Holds shipping and cost figures for one seller and area, along with several ids and flags,
 * entirely as strings, and moves them through a Parcel. The only declared constructor takes a
 * Parcel and is protected, so outside this package and its subclasses instances are built through
 * CREATOR. Its reads must follow writeToParcel's order, which matches the field declarations.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingPo implements Parcelable, Comparable {
    private String area_id;
    private String seller_id;
    /**
     * Holds a digest string exactly as received; nothing here computes or checks it.
     */
    private String md5_cart_info;
    /**
     * The weight and the three amounts below are text, so any arithmetic needs parsing first, and
     * a null passes through the Parcel as null.
     */
    private String weight;
    private String cost_item;
    private String dt_name;
    private String cost_freight;
    private String total_amount;
    /**
     * A flag kept as text, with no boolean helper here.
     */
    private String is_certification;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getMd5_cart_info() {
        return md5_cart_info;
    }

    public void setMd5_cart_info(String md5_cart_info) {
        this.md5_cart_info = md5_cart_info;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCost_item() {
        return cost_item;
    }

    public void setCost_item(String cost_item) {
        this.cost_item = cost_item;
    }

    public String getDt_name() {
        return dt_name;
    }

    public void setDt_name(String dt_name) {
        this.dt_name = dt_name;
    }

    public String getCost_freight() {
        return cost_freight;
    }

    public void setCost_freight(String cost_freight) {
        this.cost_freight = cost_freight;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(String is_certification) {
        this.is_certification = is_certification;
    }


    /**
     * Reads the nine strings in declaration order, the same order writeToParcel writes them; a new
     * field has to be added at the same position in both methods.
     */
    protected ShippingPo(Parcel in) {
        area_id = in.readString();
        seller_id = in.readString();
        md5_cart_info = in.readString();
        weight = in.readString();
        cost_item = in.readString();
        dt_name = in.readString();
        cost_freight = in.readString();
        total_amount = in.readString();
        is_certification = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(seller_id);
        dest.writeString(md5_cart_info);
        dest.writeString(weight);
        dest.writeString(cost_item);
        dest.writeString(dt_name);
        dest.writeString(cost_freight);
        dest.writeString(total_amount);
        dest.writeString(is_certification);
    }

    @Override
    public int compareTo(Object o) {
        // Every pair compares as equal, so sorting gives no order.
        return 0;
    }

    /**
     * Lets the framework rebuild a ShippingPo from a Parcel or allocate an empty array of them.
     */
    public static final Creator<ShippingPo> CREATOR = new Creator<ShippingPo>() {
        @Override
        public ShippingPo createFromParcel(Parcel in) {
            return new ShippingPo(in);
        }

        @Override
        public ShippingPo[] newArray(int size) {
            return new ShippingPo[size];
        }
    };
}
