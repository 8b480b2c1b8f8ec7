/*
 * Models one shopping-cart item that can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same ten fields in the same order, and the
 * platform uses CREATOR to rebuild the object on the receiving side. equals treats two items as
 * the same when their seven item fields, including the quantity, all match. The only constructor
 * reads from a Parcel, so instances come from CREATOR, from subclasses or from code in the same
 * package.
 */
package com.brivivan.sandlife.activity.model.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 购物车业务逻辑模型
 */
public class GoodsShopCartPo implements Parcelable, Comparable {
    private String goodsBn;
    private String goodsId;
    private String goodsIdent;
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    private int goodsNum;
    /**
     * Every instance starts with false, including one rebuilt from a Parcel, because the
     * constructor does not read this field.
     */
    private boolean isChecked = false; //默认不选中
    private String backOneId;
    private String backTwoId;
    private String backThreeId;

    /**
     * Reads values in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later value is read into the wrong field.
     */
    protected GoodsShopCartPo(Parcel in) {
        goodsBn = in.readString();
        goodsId = in.readString();
        goodsIdent = in.readString();
        goodsImg = in.readString();
        goodsName = in.readString();
        goodsPrice = in.readString();
        goodsNum = in.readInt();
        backOneId = in.readString();
        backTwoId = in.readString();
        backThreeId = in.readString();
    }

    public String getGoodsBn() {
        return goodsBn;
    }

    public void setGoodsBn(String goodsBn) {
        this.goodsBn = goodsBn;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsIdent() {
        return goodsIdent;
    }

    public void setGoodsIdent(String goodsIdent) {
        this.goodsIdent = goodsIdent;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBackOneId() {
        return backOneId;
    }

    public void setBackOneId(String backOneId) {
        this.backOneId = backOneId;
    }

    public String getBackTwoId() {
        return backTwoId;
    }

    public void setBackTwoId(String backTwoId) {
        this.backTwoId = backTwoId;
    }

    public String getBackThreeId() {
        return backThreeId;
    }

    public void setBackThreeId(String backThreeId) {
        this.backThreeId = backThreeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsBn);
        dest.writeString(goodsId);
        dest.writeString(goodsIdent);
        dest.writeString(goodsImg);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
        dest.writeInt(goodsNum);
        dest.writeString(backOneId);
        dest.writeString(backTwoId);
        dest.writeString(backThreeId);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    //如果两个商品基础信息一样，就认为同一个商品
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GoodsShopCartPo) {
            try {
                GoodsShopCartPo cartPo = (GoodsShopCartPo) obj;
                // TextUtils.equals treats two nulls as equal, so unset fields match each other.
                // goodsNum is compared too, so the same item with quantity 1 and with quantity 2
                // is not equal, while isChecked and the three back ids are ignored.
                if (TextUtils.equals(this.goodsBn, cartPo.goodsBn) && TextUtils.equals(this.goodsId, cartPo.goodsId) && TextUtils.equals(this.goodsIdent, cartPo.goodsIdent)
                        && TextUtils.equals(this.goodsImg, cartPo.goodsImg) && TextUtils.equals(this.goodsName, cartPo.goodsName) && TextUtils.equals(this.goodsPrice, cartPo.goodsPrice)
                        && this.goodsNum == cartPo.goodsNum) {
                    return true;
                }

            } catch (Exception err) {
            }
        }
        return false;
    }

    /**
     * Every pair compares as 0, so a stable sort such as Collections.sort leaves the list in its
     * input order.
     */
    @Override
    public int compareTo(Object obj) {
        return 0;
    }

    /**
     * The Parcelable contract requires this static field to be named CREATOR so the platform can
     * unparcel the type; newArray only creates an empty array of the given size.
     */
    public static final Creator<GoodsShopCartPo> CREATOR = new Creator<GoodsShopCartPo>() {
        @Override
        public GoodsShopCartPo createFromParcel(Parcel in) {
            return new GoodsShopCartPo(in);
        }

        @Override
        public GoodsShopCartPo[] newArray(int size) {
            return new GoodsShopCartPo[size];
        }
    };
}
