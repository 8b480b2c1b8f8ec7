/*
 * Local-life entry: read-only name, link and image Strings, each null when absent from the input.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页本地生活入口
 */
public class MiddlewarePo {
    private String name;
    private String link;
    private String img;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }
}
