/*
 * Category banner: category id, title, two image fields, and a relate type with its parameter, all
 * read-only Strings. Both img and img_url exist, and the class leaves it to callers which one to
 * load.
 */
package com.brivivan.sandlife.activity.model.po.menu;

/**
 * 分类轮播图; relate_type "0" opens relate_param as a web page
 */
public class NewMenuBannerPo {
    private String cate_id;
    private String title;
    private String img;
    private String img_url;
    private String relate_type;
    private String relate_param;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getRelate_type() {
        return relate_type;
    }

    public String getRelate_param() {
        return relate_param;
    }
}
