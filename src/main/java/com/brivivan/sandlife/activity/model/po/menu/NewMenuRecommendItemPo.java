package com.brivivan.sandlife.activity.model.po.menu;

/**
 * 分类推荐; type "url" opens value as a web page, "zone" opens the zone with id value
 */
public class NewMenuRecommendItemPo {
    private String type;
    /**
     * Holds an id or a url depending on type; it is never validated here.
     */
    private String value;
    private String img_url;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getImg_url() {
        return img_url;
    }
}
