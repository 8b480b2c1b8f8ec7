/*
 * Address being edited: contact, street, zip, region text, and province, city and county ids as
 * read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 编辑中的苏宁收货地址, in the form CommonEditAddressPo reads for 苏宁
 */
public class SNEditConsigneeAdressPo {
    private String name;
    private String mobile;
    private String addr;
    private String zip;
    private String region;
    /**
     * The three ids are separate from the region text, and nothing here keeps them in step; the
     * set of fields matches EditAddressPo.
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
