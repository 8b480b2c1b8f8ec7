/*
 * Home recommendation: an image url and the url it links to.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁首页推荐
 */
public class SNRecommendPo {
    private String img_url;
    private String url;

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }
}
