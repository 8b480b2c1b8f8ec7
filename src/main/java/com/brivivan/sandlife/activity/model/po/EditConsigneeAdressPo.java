/*
 * The JD consignee address being edited: name, mobile, street line, full area line and postcode,
 * plus the ids of the province, city, zone and town levels.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 编辑中的京东收货地址
 */
public class EditConsigneeAdressPo {
    private String name;
    private String mobile;
    private String addr;
    private String areaAddr;
    private String zip;
    /**
     * The four area ids are separate strings from areaAddr; nothing here derives one from the
     * other.
     */
    private String provId;
    private String cityId;
    private String zoneId;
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

    public String getAreaAddr() {
        return areaAddr;
    }

    public String getZip() {
        return zip;
    }

    public String getProvId() {
        return provId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getTownId() {
        return townId;
    }
}
