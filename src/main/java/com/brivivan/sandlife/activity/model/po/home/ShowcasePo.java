/*
 * Section wrapper: a title, a text line, and a list of HomeRecommendPo items. The list is null
 * when absent.
 */
package com.brivivan.sandlife.activity.model.po.home;

import java.util.List;

/**
 * 首页杉德权益
 */
public class ShowcasePo {
    private String title;
    private String text;
    private List<HomeRecommendPo> list;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<HomeRecommendPo> getList() {
        return list;
    }
}
