/*
 * Checkout goods line that can be passed between Android components. It carries five Strings for
 * number, name, image, price and quantity, written and read through Parcel. Price and quantity
 * stay text.
 */
package com.brivivan.sandlife.activity.model.po.jd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 京东结算单的商品
 */
public class JDGoodsListPo implements Parcelable {
    private String goodsBn;
    private String goodsName;
    private String goodsImg;
    private String goodsPrice;
    private String goodsNum;

    public String getGoodsBn() {
        return goodsBn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    /**
     * Must read in the same order writeToParcel writes: goodsBn, goodsName, goodsImg, goodsPrice,
     * goodsNum. Changing one side alone assigns every later value to the wrong field.
     */
    protected JDGoodsListPo(Parcel in) {
        goodsBn = in.readString();
        goodsName = in.readString();
        goodsImg = in.readString();
        goodsPrice = in.readString();
        goodsNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsBn);
        dest.writeString(goodsName);
        dest.writeString(goodsImg);
        dest.writeString(goodsPrice);
        dest.writeString(goodsNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel rebuilds instances through this static CREATOR. The protected constructor is
     * reachable only from here, subclasses and the package.
     */
    public static final Creator<JDGoodsListPo> CREATOR = new Creator<JDGoodsListPo>() {
        @Override
        public JDGoodsListPo createFromParcel(Parcel in) {
            return new JDGoodsListPo(in);
        }

        @Override
        public JDGoodsListPo[] newArray(int size) {
            return new JDGoodsListPo[size];
        }
    };
}
