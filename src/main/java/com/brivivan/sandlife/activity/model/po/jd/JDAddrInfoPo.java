/*
 * Checkout consignee that can be parsed from input and also passed between Android components as a
 * Parcelable. Gson fills the fields by name. writeToParcel and the Parcel constructor move all
 * eleven Strings in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.brivivan.sandlife.activity.model.po.jd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 京东结算单的收货人; area is the address line shown, and a chosen ConsigneeAdressPo hands it on as areaAddr
 */
public class JDAddrInfoPo implements Parcelable {
    private String addr_id;
    private String name;
    private String mobile;
    private String addr;
    /**
     * Gson reads this field from either area or areaAddr and writes it back as area. If both keys
     * appear, the one parsed last wins.
     */
    @SerializedName(value = "area", alternate = {"areaAddr"})
    private String area;
    private String prov;
    private String provId;
    private String city;
    private String cityId;
    private String zone;
    private String zoneId;

    public String getAddr_id() {
        return addr_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getArea() {
        return area;
    }

    public String getProv() {
        return prov;
    }

    public String getProvId() {
        return provId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getZone() {
        return zone;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value into the wrong
     * field. Null Strings survive the round trip.
     */
    protected JDAddrInfoPo(Parcel in) {
        addr_id = in.readString();
        name = in.readString();
        mobile = in.readString();
        addr = in.readString();
        area = in.readString();
        prov = in.readString();
        provId = in.readString();
        city = in.readString();
        cityId = in.readString();
        zone = in.readString();
        zoneId = in.readString();
    }

    /**
     * Write order is addr_id, name, mobile, addr, area, prov, provId, city, cityId, zone, zoneId,
     * and it must mirror the constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr_id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(addr);
        dest.writeString(area);
        dest.writeString(prov);
        dest.writeString(provId);
        dest.writeString(city);
        dest.writeString(cityId);
        dest.writeString(zone);
        dest.writeString(zoneId);
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static field by name to rebuild instances. newArray
     * sizes arrays for typed array reads.
     */
    public static final Creator<JDAddrInfoPo> CREATOR = new Creator<JDAddrInfoPo>() {
        @Override
        public JDAddrInfoPo createFromParcel(Parcel in) {
            return new JDAddrInfoPo(in);
        }

        @Override
        public JDAddrInfoPo[] newArray(int size) {
            return new JDAddrInfoPo[size];
        }
    };
}
