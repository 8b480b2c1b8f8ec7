/*
 * Address being edited: contact, street, zip, region text and three region ids, all as read-only
 * strings.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

/**
 * 编辑中的自营商城收货地址
 */
public class EditAddressPo {
    private String name;
    private String mobile;
    private String addr;
    private String zip;
    private String region;
    /**
     * The province, city and county ids are separate strings beside the region text, and nothing
     * here keeps them consistent with it.
     */
    private String province_id;
    private String city_id;
    private String county_id;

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

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }
}
