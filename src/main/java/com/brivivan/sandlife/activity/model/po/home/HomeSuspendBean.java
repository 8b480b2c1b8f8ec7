/*
 * Floating home image: read-only title, target url and image address, all Strings.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页悬浮图片
 */
public class HomeSuspendBean {
    private String title;
    private String url;
    private String imgurl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }
}
