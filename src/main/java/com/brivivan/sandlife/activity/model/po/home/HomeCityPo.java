/*
 * Read-only city id and name, both Strings, null when the input omits them.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页城市
 */
public class HomeCityPo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
