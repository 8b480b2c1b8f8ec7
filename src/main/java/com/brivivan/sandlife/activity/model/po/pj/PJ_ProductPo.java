/*
 * Ticket product that can travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the six strings and the store flag in one fixed order.
 * CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 浦江游览的票品; planAmt is the list price, transAmt the price paid.
 */
public class PJ_ProductPo implements Parcelable {
    private String productCode;
    private String productName;
    private String duration;
    private String transAmt;
    private String planAmt;
    private String inventory;
    /**
     * Set by the list adapter from inventory: true while the product is in stock.
     */
    public boolean store;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getDuration() {
        return duration;
    }

    public String getTransAmt() {
        return transAmt;
    }

    public String getPlanAmt() {
        return planAmt;
    }

    public String getInventory() {
        return inventory;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other would put values into the wrong fields.
     */
    protected PJ_ProductPo(Parcel in) {
        productCode = in.readString();
        productName = in.readString();
        duration = in.readString();
        transAmt = in.readString();
        planAmt = in.readString();
        inventory = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for the flag.
        store = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(duration);
        dest.writeString(transAmt);
        dest.writeString(planAmt);
        dest.writeString(inventory);
        // The flag goes out as a single byte, 1 for true and 0 for false, and must stay last to
        // match the read side.
        dest.writeByte((byte) (store ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are written.
        return 0;
    }

    public static final Creator<PJ_ProductPo> CREATOR = new Creator<PJ_ProductPo>() {
        @Override
        public PJ_ProductPo createFromParcel(Parcel in) {
            return new PJ_ProductPo(in);
        }

        @Override
        public PJ_ProductPo[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new PJ_ProductPo[size];
        }
    };
}
