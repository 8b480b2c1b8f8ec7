/*
 * Holds one custom menu for the home page: a title, a list of category items, and a string-keyed
 * map of the same item type.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import java.util.List;
import java.util.Map;

/**
 * 首页 定制栏菜单 Po
 */

public class MenuPo {

    /**
     * cat_name : 测试定制菜单
     * cats : [{"cat_id":"6","cat_name":"化妆品","p_cat_id":"0"},{"cat_id":"7","cat_name":"炒货","p_cat_id":"0"},{"cat_id":"8","cat_name":"肉类","p_cat_id":"0"}]
     */
    private String cat_name = "";
    private List<MenuItemPo> cats;
    /**
     * Reached through getMap and setMap rather than accessors named after the field; it starts
     * null, and nothing here fills it from cats.
     */
    private Map<String, MenuItemPo> zdyMap; //自定义类别 map 集合

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<MenuItemPo> getCats() {
        return cats;
    }

    public void setCats(List<MenuItemPo> cats) {
        this.cats = cats;
    }

    public Map<String, MenuItemPo> getMap() {
        return zdyMap;
    }

    public void setMap(Map<String, MenuItemPo> zdyMap) {
        this.zdyMap = zdyMap;
    }
}
