/*
 * A top-level category with its id, name and second-level MenuPo list, which is null when unset.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import java.util.List;

/**
 * 一级分类; cats holds its second-level menus
 */
public class MenuListPo {
    /**
     * This id exists here but not in the sandmall MenuListPo.
     */
    private String cat_id;
    private String cat_name;
    private List<MenuPo> cats;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<MenuPo> getCats() {
        return cats;
    }
}
