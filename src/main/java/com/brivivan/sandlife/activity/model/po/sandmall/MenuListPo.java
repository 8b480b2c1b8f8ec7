/*
 * A top-level category name with its MenuPo list; unlike the suning version, it carries no
 * category id.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import java.util.List;

/**
 * 自营商城一级分类; cats holds its second-level menus
 */
public class MenuListPo {
    private String cat_name;
    private List<MenuPo> cats;

    public String getCat_name() {
        return cat_name;
    }

    public List<MenuPo> getCats() {
        return cats;
    }
}
