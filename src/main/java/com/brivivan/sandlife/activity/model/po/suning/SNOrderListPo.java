/*
 * Order summary holding two order ids, an item count, a total amount, a tip, separate overall,
 * payment and shipping status strings, and the list of goods. Every field except the goods list is
 * a string. It is Parcelable so an order can be handed between screens. The Parcel constructor and
 * writeToParcel move the fields in one fixed sequence, and the goods list is serialized in the
 * middle of it through OrderListContentPo's own CREATOR.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//订单信息
public class SNOrderListPo implements Parcelable,Comparable{
    private String order_id;    //商城订单号
    private String snorderid;    //苏宁订单号
    private String tip;
    private String count;    //商品数量
    private String total_amount;    //订单总金额
    /**
     * Written with writeTypedList and read with createTypedArrayList, so each element must be
     * Parcelable through OrderListContentPo.CREATOR. A null list is written as a marker and read
     * back as null, not as an empty list.
     */
    private List<OrderListContentPo> goods; //商品对象集合
    private String status;    //综合状态
    private String pay_status;    //支付状态
    private String ship_status;    //物流状态


    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }



    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSnorderid() {
        return snorderid;
    }

    public void setSnorderid(String snorderid) {
        this.snorderid = snorderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public List<OrderListContentPo> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderListContentPo> goods) {
        this.goods = goods;
    }

    public String getShip_status() {
        return ship_status;
    }

    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }

    /**
     * No-argument constructor for building an order field by field through the setters, as opposed
     * to unparcelling it.
     */
    public SNOrderListPo() {
    }


    /**
     * Reads the fields in the order order_id, snorderid, status, count, total_amount, tip, goods,
     * pay_status, ship_status, which differs from the declaration order. A new field must go in at
     * the same position here and in writeToParcel.
     */
    protected SNOrderListPo(Parcel in) {
        order_id = in.readString();
        snorderid = in.readString();
        status = in.readString();
        count = in.readString();
        total_amount = in.readString();
        tip = in.readString();
        goods = in.createTypedArrayList(OrderListContentPo.CREATOR);
        pay_status = in.readString();
        ship_status = in.readString();
    }

    /**
     * Looked up by the platform to recreate orders from a Parcel, for example when a list of
     * orders travels in an Intent.
     */
    public static final Creator<SNOrderListPo> CREATOR = new Creator<SNOrderListPo>() {
        @Override
        public SNOrderListPo createFromParcel(Parcel in) {
            return new SNOrderListPo(in);
        }

        @Override
        public SNOrderListPo[] newArray(int size) {
            return new SNOrderListPo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // must match the read order of the Parcel constructor
        parcel.writeString(order_id);
        parcel.writeString(snorderid);
        parcel.writeString(status);
        parcel.writeString(count);
        parcel.writeString(total_amount);
        parcel.writeString(tip);
        parcel.writeTypedList(goods);
        parcel.writeString(pay_status);
        parcel.writeString(ship_status);
    }
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
