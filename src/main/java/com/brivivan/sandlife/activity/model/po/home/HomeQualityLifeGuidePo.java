/*
 * Quality-life entry: a name, a link, a foreground image and a background image, all read-only
 * Strings.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 品质生活条目
 */
public class HomeQualityLifeGuidePo {
    private String name;
    private String link;
    private String img;
    private String back_img;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getBack_img() {
        return back_img;
    }
}
