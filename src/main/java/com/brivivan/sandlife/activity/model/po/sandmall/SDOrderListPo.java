/*
 * Wraps a list of orders, a total held as text plus the SDOrdersPo entries, and sends both through
 * a Parcel. Each order in the list is written and rebuilt by SDOrdersPo's own Parcel code, and the
 * total is never checked against the list size.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description SD 订单列表 Po
 */
public class SDOrderListPo implements Parcelable, Comparable {

    /**
     * total : 3
     * orders : [{"order_id":"72","total_amount":"601.60","status":"active","pay_status":"0","ship_status":"0"},{"order_id":"71","total_amount":"603.00","status":"active","pay_status":"0","ship_status":"0"},{"order_id":"70","total_amount":"1008.00","status":"active","pay_status":"0","ship_status":"0"}]
     */

    private String total;
    private List<SDOrdersPo> orders;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SDOrdersPo> getOrders() {
        return orders;
    }

    public void setOrders(List<SDOrdersPo> orders) {
        this.orders = orders;
    }

    /**
     * The only constructor reads from a Parcel, total first and then the typed list, matching
     * writeToParcel; a null list written there comes back as null.
     */
    protected SDOrderListPo(Parcel in) {
        total = in.readString();
        orders = in.createTypedArrayList(SDOrdersPo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeTypedList(orders);
    }

    @Override
    public int compareTo(Object o) {
        // Every pair of order lists compares as equal.
        return 0;
    }

    public static final Creator<SDOrderListPo> CREATOR = new Creator<SDOrderListPo>() {
        @Override
        public SDOrderListPo createFromParcel(Parcel in) {
            return new SDOrderListPo(in);
        }

        @Override
        public SDOrderListPo[] newArray(int size) {
            return new SDOrderListPo[size];
        }
    };
}
