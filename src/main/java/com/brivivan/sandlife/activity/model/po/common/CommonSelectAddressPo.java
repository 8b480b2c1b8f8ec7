package com.brivivan.sandlife.activity.model.po.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址列表的地址 (京东, 苏宁, 自营); def "1" marks the default address.
 * A JD address comes in ConsigneeAdressPo's form: its address line is areaAddr and its default flag def_addr.
 */
public class CommonSelectAddressPo implements Serializable {
    /**
     * Serializable with no serialVersionUID, so changing the fields changes the derived id, and
     * earlier serialized copies no longer read.
     */
    private String addr_id;
    private String name;
    private String mobile;
    private String detail;
    /**
     * Filled only from "areaAddr", while detail keeps "detail", so either may be null.
     */
    @SerializedName("areaAddr")
    private String jdDetail;
    @SerializedName(value = "def", alternate = {"def_addr"})
    private String def;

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

    public String getJdDetail() {
        return jdDetail;
    }

    public String getDef() {
        return def;
    }
}
