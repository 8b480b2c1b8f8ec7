/*
 * Region entry that pairs a region id with its display name, both strings, and can be passed
 * between Android components as a Parcelable. The Parcel constructor reads the two strings in the
 * same order that writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import android.os.Parcel;
import android.os.Parcelable;

public class SNAddressPo implements Parcelable, Comparable {

    private String region_id;
    private String local_name;

    public SNAddressPo(String region_id, String local_name) {
        this.region_id = region_id;
        this.local_name = local_name;
    }

    /**
     * Reads region_id and then local_name. This order has to stay in step with writeToParcel, or
     * the two values come back swapped with no error, since both are strings.
     */
    protected SNAddressPo(Parcel in) {
        region_id = in.readString();
        local_name = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; the platform looks it up to unparcel
     * instances and to build typed arrays.
     */
    public static final Creator<SNAddressPo> CREATOR = new Creator<SNAddressPo>() {
        @Override
        public SNAddressPo createFromParcel(Parcel in) {
            return new SNAddressPo(in);
        }

        @Override
        public SNAddressPo[] newArray(int size) {
            return new SNAddressPo[size];
        }
    };

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(region_id);
        parcel.writeString(local_name);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
