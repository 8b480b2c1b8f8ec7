/*
 * Section wrapper: a title, a text line, and a list of HomeQualityLifeGuidePo entries. The list is
 * null when the input omits it.
 */
package com.brivivan.sandlife.activity.model.po.home;

import java.util.List;

/**
 * 首页品质生活
 */
public class LifeScenePo {
    private String title;
    private String text;
    private List<HomeQualityLifeGuidePo> list;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<HomeQualityLifeGuidePo> getList() {
        return list;
    }
}
