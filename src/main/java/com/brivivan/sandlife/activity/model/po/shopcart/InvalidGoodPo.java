/*
 * Carries one unavailable cart item: merchant fields, goods fields, a quantity, and the three ids
 * backOneId, backTwoId and backThreeId. It implements Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must write and read the twelve
 * values in the same order. CREATOR is the hook the platform calls to rebuild an instance. There
 * is no public constructor, so new instances come from a Parcel through CREATOR.
 */
package com.brivivan.sandlife.activity.model.po.shopcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 失效商品Bean
 */
public class InvalidGoodPo implements Parcelable {

    private String merIdent;
    private String goodsBn;
    private String goodsId;
    private String goodsImg;
    private String goodsName;
    private String goodsIdent;
    private String goodsPrice;
    private int goodsNum;
    private String merName;
    private String backOneId;
    private String backTwoId;
    private String backThreeId;

    /**
     * Reads in exactly the order writeToParcel writes, with merName first even though merIdent is
     * declared first. If a field is added on only one side, every later value is read into the
     * wrong field.
     */
    protected InvalidGoodPo(Parcel in) {
        merName = in.readString();
        merIdent = in.readString();
        goodsBn = in.readString();
        goodsId = in.readString();
        goodsImg = in.readString();
        goodsName = in.readString();
        goodsIdent = in.readString();
        goodsPrice = in.readString();
        // goodsNum is the only int in the sequence, so its position must match the writeInt in
        // writeToParcel. Otherwise the reads that follow fall out of step.
        goodsNum = in.readInt();
        backOneId = in.readString();
        backTwoId = in.readString();
        backThreeId = in.readString();
    }

    public String getMerIdent() {
        return merIdent;
    }

    public void setMerIdent(String merIdent) {
        this.merIdent = merIdent;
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

    public String getGoodsIdent() {
        return goodsIdent;
    }

    public void setGoodsIdent(String goodsIdent) {
        this.goodsIdent = goodsIdent;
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

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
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
        dest.writeString(merName);
        dest.writeString(merIdent);
        dest.writeString(goodsBn);
        dest.writeString(goodsId);
        dest.writeString(goodsImg);
        dest.writeString(goodsName);
        dest.writeString(goodsIdent);
        dest.writeString(goodsPrice);
        dest.writeInt(goodsNum);
        dest.writeString(backOneId);
        dest.writeString(backTwoId);
        dest.writeString(backThreeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by name when it unparcels. createFromParcel
     * passes the Parcel to the protected constructor, and newArray returns a typed array of the
     * requested size with every slot null.
     */
    public static final Creator<InvalidGoodPo> CREATOR = new Creator<InvalidGoodPo>() {
        @Override
        public InvalidGoodPo createFromParcel(Parcel in) {
            return new InvalidGoodPo(in);
        }

        @Override
        public InvalidGoodPo[] newArray(int size) {
            return new InvalidGoodPo[size];
        }
    };
}
