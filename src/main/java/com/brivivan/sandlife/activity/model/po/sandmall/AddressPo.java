/*
 * Holds one address as plain strings and carries it between Android components as a Parcelable.
 * The getters and setters only read and write fields, while the Parcel constructor and
 * writeToParcel must keep one shared field order. Every pair of addresses compares as equal.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址 Po
 */

public class AddressPo implements Parcelable, Comparable {

    /**
     * area : 安徽省/安庆市/望江县
     * addr_id : 1
     * name : 测试商城地址
     * def : true
     */
    private String area;
    private String addr_id;
    private String name;
    /**
     * The default flag is kept as text, "true" in the sample above, and nothing here turns it into
     * a boolean.
     */
    private String def;
    private String mobile;
    private String detail;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, with def last, unlike its
     * place among the fields; moving one read without the matching write shifts every later value
     * into the wrong field.
     */
    protected AddressPo(Parcel in) {
        area = in.readString();
        addr_id = in.readString();
        name = in.readString();
        mobile = in.readString();
        detail = in.readString();
        def = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(addr_id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(detail);
        dest.writeString(def);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Lets the framework rebuild an address from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<AddressPo> CREATOR = new Creator<AddressPo>() {
        @Override
        public AddressPo createFromParcel(Parcel in) {
            return new AddressPo(in);
        }

        @Override
        public AddressPo[] newArray(int size) {
            return new AddressPo[size];
        }
    };
}
