/*
 * Address being edited, shared by several mall sources. Gson annotations let this one class read
 * differently named keys into the same fields, so inputs with different key names land in one
 * shape.
 */
package com.brivivan.sandlife.activity.model.po.common;

import com.google.gson.annotations.SerializedName;

/**
 * 编辑中的收货地址 (京东, 苏宁, 自营).
 * A JD address comes in EditConsigneeAdressPo's form: areaAddr, provId, cityId and zoneId.
 */
public class CommonEditAddressPo {
    private String name;
    private String mobile;
    private String addr;
    private String zip;
    private String region;
    /**
     * Gson reads and writes this field under key areaAddr, so a plain region key and an areaAddr
     * key fill two separate fields.
     */
    @SerializedName("areaAddr")
    private String jdRegion;
    /**
     * Gson accepts either key when reading but always writes province_id. If both keys appear in
     * one object, the one parsed last wins. The city and county fields below follow the same rule.
     */
    @SerializedName(value = "province_id", alternate = {"provId"})
    private String province_id;
    @SerializedName(value = "city_id", alternate = {"cityId"})
    private String city_id;
    @SerializedName(value = "county_id", alternate = {"zoneId"})
    private String county_id;
    private String townId;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getZip() {
        return zip;
    }

    public String getRegion() {
        return region;
    }

    public String getJdRegion() {
        return jdRegion;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getTownId() {
        return townId;
    }
}
