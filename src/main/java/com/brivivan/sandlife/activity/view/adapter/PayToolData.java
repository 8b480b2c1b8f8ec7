/*
 * Holds a payment tool's display name and its check flag, where "1" means selected, and can be
 * written to and read from a Parcel so it can be passed between Android components. It extends
 * JSONObject, but the two values are plain Java fields, so JSONObject's own methods neither read
 * nor write them.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class PayToolData extends JSONObject implements Parcelable {

    private String payName;
    private String isCheck;


    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Writes payName first and then isCheck; both readers read them back in that same order, and
     * the order must stay matched.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(payName);
        parcel.writeString(isCheck);
    }

    /**
     * Overwrites the fields of this existing object from the parcel, in the same order as the
     * parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        payName = in.readString();
        isCheck = in.readString();
    }

    public PayToolData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object contains no file descriptors.
        return 0;
    }

    protected PayToolData(Parcel in) {
        payName = in.readString();
        isCheck = in.readString();
    }

    public static final Parcelable.Creator<PayToolData> CREATOR = new Parcelable.Creator<PayToolData>() {
        public PayToolData createFromParcel(Parcel source) {
            return new PayToolData(source);
        }

        public PayToolData[] newArray(int size) {
            return new PayToolData[size];
        }
    };
}
