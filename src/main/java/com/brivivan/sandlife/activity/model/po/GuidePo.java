/*
 * A home screen pop-up advert, with its id, the url it points to and its title, all as strings.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 首页弹窗广告
 */
public class GuidePo {
    private String id;
    private String url;
    private String title;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
