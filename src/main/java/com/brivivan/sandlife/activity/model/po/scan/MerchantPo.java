/*
 * A merchant listed for small password-free payment, with its icon, name, edit time and type.
 */
package com.brivivan.sandlife.activity.model.po.scan;

/**
 * 小额免密的商户; no_password 1 means it is authorised
 */
public class MerchantPo {
    private String icon;
    private String name;
    /**
     * An int that defaults to 0 when unset, so a missing value reads as 0, not 1.
     */
    private int no_password;
    private String edit_time;
    private String type;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNo_password() {
        return no_password;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public String getType() {
        return type;
    }
}
