/*
 * Read-only pair of an id and a link, both Strings left null when missing.
 */
package com.brivivan.sandlife.activity.model.po.discovery;

/**
 * 热门推荐文章
 */
public class SpecialRecommendPo {
    private String id;
    private String link;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }
}
