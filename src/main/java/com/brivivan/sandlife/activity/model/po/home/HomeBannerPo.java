/*
 * Home carousel slide: a title, an image address, a picture type, and a link with its origin, all
 * read-only Strings. The type and origin are text codes, and this class does not check their
 * values.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页轮播图 (carousel)
 */
public class HomeBannerPo {
    private String title;
    private String imageUrl;
    private String pic_type;
    private String link_url;
    private String link_origin;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPic_type() {
        return pic_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLink_origin() {
        return link_origin;
    }
}
