/*
 * Goods entry of an order list, Parcelable so it can be passed between Android components,
 * carrying a name and an image.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 苏宁订单列表的商品
 */
public class OrderListContentPo implements Parcelable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reads name, then image, in the order writeToParcel writes them; the two sides must stay in
     * step.
     */
    protected OrderListContentPo(Parcel in) {
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // Zero means nothing special, such as a file descriptor, is written.
        return 0;
    }

    public static final Creator<OrderListContentPo> CREATOR = new Creator<OrderListContentPo>() {
        @Override
        public OrderListContentPo createFromParcel(Parcel in) {
            return new OrderListContentPo(in);
        }

        @Override
        public OrderListContentPo[] newArray(int size) {
            return new OrderListContentPo[size];
        }
    };
}
