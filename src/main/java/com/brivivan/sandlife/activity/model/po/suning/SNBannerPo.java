/*
 * Home banner: an image url plus a type string and a parameter that decide what a tap opens.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁首页轮播图; relate_type "0" opens relate_param as a web page
 */
public class SNBannerPo {
    private String img_url;
    /**
     * A string, so compare it with equals against "0", not as a number.
     */
    private String relate_type;
    private String relate_param;

    public String getImg_url() {
        return img_url;
    }

    public String getRelate_type() {
        return relate_type;
    }

    public String getRelate_param() {
        return relate_param;
    }
}
