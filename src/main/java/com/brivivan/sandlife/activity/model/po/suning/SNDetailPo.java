/*
 * Product detail: name, content, two flags, image urls and SNParamPo spec groups.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import java.util.List;

/**
 * 苏宁商品详情; images holds the picture urls
 */
public class SNDetailPo {
    private String bn;
    private String name;
    private String content;
    /**
     * Booleans default to false, so an unset flag reads as not marketable or not reviewed.
     */
    private boolean marketable;
    private boolean reviewed;
    private List<String> images;
    /**
     * Null when unset; each group holds its own list of items.
     */
    private List<SNParamPo> params;

    public String getBn() {
        return bn;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean getMarketable() {
        return marketable;
    }

    public boolean getReviewed() {
        return reviewed;
    }

    public List<String> getImages() {
        return images;
    }

    public List<SNParamPo> getParams() {
        return params;
    }
}
