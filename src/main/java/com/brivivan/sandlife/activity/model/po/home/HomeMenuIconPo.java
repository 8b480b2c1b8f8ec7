/*
 * Home menu icon entry holding several image addresses plus the routing fields type, url and
 * seller data. Most fields are read-only, but title, url, type, seller_id, seller_name and theme
 * have setters, so callers can build or rewrite an entry in code. The image fields and real_name
 * can only be filled from input.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页菜单图标; type/url/seller_id decide where MenuIntent goes
 */
public class HomeMenuIconPo {
    private String title;
    private String imageUrl;
    /**
     * Three more image fields sit beside imageUrl. The class does not choose among them, so each
     * caller decides which one to show.
     */
    private String imgV1;
    private String image_id_v2_1;
    private String image_id_v2_2;
    private String url;
    private String type;
    private String seller_id;
    private String seller_name;
    private String real_name;
    private String theme;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgV1() {
        return imgV1;
    }

    public String getImage_id_v2_1() {
        return image_id_v2_1;
    }

    public String getImage_id_v2_2() {
        return image_id_v2_2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
