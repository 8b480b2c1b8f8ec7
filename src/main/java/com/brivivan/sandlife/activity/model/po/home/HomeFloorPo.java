/*
 * Floor tab with a numeric id, a category name and a subtitle. Because id is an int, a missing
 * value reads as 0.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页商品楼层 (one tab of the goods floor)
 */
public class HomeFloorPo {
    private int id;
    private String cat_name;
    private String sub_title;

    public int getId() {
        return id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getSub_title() {
        return sub_title;
    }
}
