/*
 * Category floor carrying an id, a name, an image, a page keyword and an app link.
 */
package com.brivivan.sandlife.activity.model.po.menu;

import java.util.List;

/**
 * 分类楼层; cats holds the sub-categories
 */
public class NewMenuFloorPo {
    private String cat_id;
    private String cat_name;
    private String img_url;
    private String page_keyword;
    private String app_link_url;
    /**
     * This field has the floor's own type, so floors nest as deep as the input goes. cats is null
     * rather than empty at a leaf whose key is missing.
     */
    private List<NewMenuFloorPo> cats;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPage_keyword() {
        return page_keyword;
    }

    public String getApp_link_url() {
        return app_link_url;
    }

    public List<NewMenuFloorPo> getCats() {
        return cats;
    }
}
