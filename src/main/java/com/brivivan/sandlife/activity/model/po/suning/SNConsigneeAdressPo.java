package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁收货地址; def "1" marks the default address, area is handed on to SNAddressesPo
 */
public class SNConsigneeAdressPo {
    private String addr_id;
    private String name;
    private String mobile;
    private String detail;
    /**
     * def is a string, so compare it with "1", not with a boolean or number.
     */
    private String def;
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

    public String getDef() {
        return def;
    }
}
