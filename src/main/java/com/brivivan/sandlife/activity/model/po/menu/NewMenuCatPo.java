/*
 * Flat category entry: id, name, image and an in-app link, all read-only Strings. Unlike
 * NewMenuFloorPo, it holds no child list.
 */
package com.brivivan.sandlife.activity.model.po.menu;

/**
 * 三级菜单的分类
 */
public class NewMenuCatPo {
    private String cat_id;
    private String cat_name;
    private String img_url;
    private String app_link_url;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getApp_link_url() {
        return app_link_url;
    }
}
