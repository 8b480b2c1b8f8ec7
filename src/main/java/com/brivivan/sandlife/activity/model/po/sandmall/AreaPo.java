/*
 * Holds one region entry, an id with its local name, and passes it through a Parcel. The public
 * constructor builds it from the two values and the Parcel constructor restores them. The sample's
 * p_region_id has no field here, so that value is not kept.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址 Po
 */
public class AreaPo implements Parcelable, Comparable {

    /**
     * region_id : 2
     * local_name : 上海
     * p_region_id : 0
     */
    private String region_id;
    private String local_name;

    public AreaPo(String region_id, String local_name) {
        this.region_id = region_id;
        this.local_name = local_name;
    }

    /**
     * Reads region_id then local_name, the same order writeToParcel writes them; swapping the
     * order on one side alone exchanges the two values.
     */
    protected AreaPo(Parcel in) {
        region_id = in.readString();
        local_name = in.readString();
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(region_id);
        dest.writeString(local_name);
    }

    @Override
    public int compareTo(Object o) {
        // Every pair of regions compares as equal.
        return 0;
    }

    public static final Creator<AreaPo> CREATOR = new Creator<AreaPo>() {
        @Override
        public AreaPo createFromParcel(Parcel in) {
            return new AreaPo(in);
        }

        @Override
        public AreaPo[] newArray(int size) {
            return new AreaPo[size];
        }
    };
}
