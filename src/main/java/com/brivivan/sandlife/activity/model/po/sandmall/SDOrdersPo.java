/*
 * Holds one order, meaning its id, amount, status codes, a short name, its goods and a count, all
 * as text apart from the goods list, and moves it through a Parcel. The no-argument constructor
 * leaves every field null so setters can fill it. The Parcel constructor and writeToParcel must
 * walk the fields in one shared order, with the goods list between short_name and count.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SDOrdersPo implements Parcelable, Comparable {

    /**
     * order_id : 72
     * total_amount : 601.60
     * status : active
     * pay_status : 0
     * ship_status : 0
     */

    private String order_id;
    /**
     * The amount is a decimal string such as 601.60, so sums or comparisons need parsing first.
     */
    private String total_amount;
    private String status;
    /**
     * The pay and ship statuses are codes held as text, "0" in the sample.
     */
    private String pay_status;
    private String ship_status;
    private String short_name; //商品名称
    private List<SDGoodsListPo> goods;
    private String count;

    public String getShip_status() {
        return ship_status;
    }

    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public List<SDGoodsListPo> getGoods() {
        return goods;
    }

    public void setGoods(List<SDGoodsListPo> goods) {
        this.goods = goods;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }


    /**
     * Reads the eight values in writeToParcel's order. Goods is rebuilt with
     * SDGoodsListPo.CREATOR, so that type must stay Parcelable, and reordering either side alone
     * misreads every value after the change.
     */
    protected SDOrdersPo(Parcel in) {
        order_id = in.readString();
        total_amount = in.readString();
        status = in.readString();
        pay_status = in.readString();
        ship_status = in.readString();
        short_name = in.readString();
        goods = in.createTypedArrayList(SDGoodsListPo.CREATOR);
        count = in.readString();
    }

    public SDOrdersPo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(total_amount);
        dest.writeString(status);
        dest.writeString(pay_status);
        dest.writeString(ship_status);
        dest.writeString(short_name);
        dest.writeTypedList(goods);
        dest.writeString(count);
    }

    @Override
    public int compareTo(Object o) {
        // Every pair of orders compares as equal.
        return 0;
    }

    public static final Creator<SDOrdersPo> CREATOR = new Creator<SDOrdersPo>() {
        @Override
        public SDOrdersPo createFromParcel(Parcel in) {
            return new SDOrdersPo(in);
        }

        @Override
        public SDOrdersPo[] newArray(int size) {
            return new SDOrdersPo[size];
        }
    };
}
