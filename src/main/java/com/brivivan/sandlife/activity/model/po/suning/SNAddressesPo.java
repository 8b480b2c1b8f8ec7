/*
 * Address chosen at checkout: id, name, mobile, detail text and area, all read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁结算的收货地址; area is the region id used for the freight
 */
public class SNAddressesPo {
    /**
     * The id of the stored address, separate from the area id.
     */
    private String addr_id;
    private String name;
    private String mobile;
    private String detail;
    private String area;

    public String getAddr_id() {
        return addr_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDetail() {
        return detail;
    }

    public String getArea() {
        return area;
    }
}
