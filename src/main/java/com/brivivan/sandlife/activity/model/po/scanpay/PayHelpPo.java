/*
 * Help entry with an image, a title and its link url, all read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

/**
 * 支付帮助: an icon that opens url
 */
public class PayHelpPo {
    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
