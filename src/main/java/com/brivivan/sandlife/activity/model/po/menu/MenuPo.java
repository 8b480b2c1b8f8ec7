/*
 * Category node carrying an id, a name, an image, a page keyword and a banner list.
 */
package com.brivivan.sandlife.activity.model.po.menu;

import java.util.List;

/**
 * 分类菜单 (三级分类树): children holds the next level, banner the level's carousel
 */
public class MenuPo {
    private String cat_id;
    private String cat_name;
    private String img;
    private String page_keyword;
    private List<NewMenuBannerPo> banner;
    /**
     * This field has the node's own type, so the tree nests as deep as the input goes. A leaf has
     * null children when its key is missing, so recursive walks need a null check.
     */
    private List<MenuPo> children;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getImg() {
        return img;
    }

    public String getPage_keyword() {
        return page_keyword;
    }

    public List<NewMenuBannerPo> getBanner() {
        return banner;
    }

    public List<MenuPo> getChildren() {
        return children;
    }
}
