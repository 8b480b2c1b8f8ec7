/*
 * A third-level category: its id and name, both read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 三级分类
 */
public class MenuItemPo {
    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
