/*
 * Shipping cost breakdown with item cost, total amount and freight cost as strings, made
 * Parcelable so it can travel in an Intent or Bundle. Only the protected Parcel constructor is
 * declared, so there is no public way to create one. Instances come from CREATOR, or from
 * subclasses and same-package code that call that constructor.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import android.os.Parcel;
import android.os.Parcelable;

//物流
public class ShippingPo implements Parcelable,Comparable {
    private String cost_item;
    private String total_amount;
    private String cost_freight;

    public String getCost_item() {
        return cost_item;
    }

    public void setCost_item(String cost_item) {
        this.cost_item = cost_item;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCost_freight() {
        return cost_freight;
    }

    public void setCost_freight(String cost_freight) {
        this.cost_freight = cost_freight;
    }

    /**
     * Reads cost_item, total_amount and cost_freight in the order writeToParcel emits them.
     * Reordering either side swaps the amounts silently, because all three are strings.
     */
    protected ShippingPo(Parcel in) {
        cost_item = in.readString();
        total_amount = in.readString();
        cost_freight = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cost_item);
        parcel.writeString(total_amount);
        parcel.writeString(cost_freight);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
