/*
 * News-flash item: read-only title, url and content Strings, each null when absent.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 首页快报
 */
public class HomeReportPo {
    private String title;
    private String url;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
