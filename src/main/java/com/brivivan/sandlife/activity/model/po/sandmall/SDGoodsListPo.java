/*
 * Goods entry of an order list that can be passed between Android components as a Parcelable,
 * carrying only a name and an image url.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自营订单列表的商品
 */
public class SDGoodsListPo implements Parcelable {
    private String name;
    private String img_url;

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * Reads name, then img_url, the same order writeToParcel writes them; changing the order on
     * either side would swap the two values.
     */
    protected SDGoodsListPo(Parcel in) {
        name = in.readString();
        img_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(img_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SDGoodsListPo> CREATOR = new Creator<SDGoodsListPo>() {
        @Override
        public SDGoodsListPo createFromParcel(Parcel in) {
            return new SDGoodsListPo(in);
        }

        @Override
        public SDGoodsListPo[] newArray(int size) {
            // Array of nulls for the framework to fill.
            return new SDGoodsListPo[size];
        }
    };
}
