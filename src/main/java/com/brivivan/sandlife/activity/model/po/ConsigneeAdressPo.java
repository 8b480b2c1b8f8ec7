/*
 * One saved JD consignee address, read-only. It implements Serializable, so it can be put into an
 * Intent extra or a Bundle and passed between screens.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * 京东收货地址; def_addr "1" marks the default address, areaAddr is the whole address line
 */
public class ConsigneeAdressPo implements Serializable {
    private String addr_id;
    private String name;
    private String mobile;
    private String areaAddr;
    /**
     * def_addr is a string, so checks must compare text; any value other than "1" means the
     * address is not the default.
     */
    private String def_addr;

    public String getAddr_id() {
        return addr_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAreaAddr() {
        return areaAddr;
    }

    public String getDef_addr() {
        return def_addr;
    }
}
