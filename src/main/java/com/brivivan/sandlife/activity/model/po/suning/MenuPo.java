/*
 * Plain holder for a menu category: a name that starts as an empty string, plus a list of
 * MenuItemPo entries and a string-keyed map of them, both null until their setters run.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import java.util.List;
import java.util.Map;

public class MenuPo {
    private String cat_name="";
    private List<MenuItemPo> cats;
    /**
     * Reached only through getMap and setMap, not through accessors named after the field; it
     * starts null, so callers must check it before lookups.
     */
    private Map<String,MenuItemPo> zdyMap;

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
