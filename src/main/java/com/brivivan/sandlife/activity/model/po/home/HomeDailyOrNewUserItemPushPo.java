/*
 * One entry of a daily or new-user push list. It adds display text, an image, link data, a theme,
 * a price and two tag labels to the inherited price fields.
 */
package com.brivivan.sandlife.activity.model.po.home;

import com.brivivan.sandlife.activity.model.po.common.GoodPriceCommPo;

/**
 * 每日推荐 / 新人专享 条目; link_type "link" opens link_address as a web page, otherwise it is a goods id
 */
public class HomeDailyOrNewUserItemPushPo extends GoodPriceCommPo {
    private String title;
    private String img;
    /**
     * Plain text that this class neither checks nor uses to pick a target. Any routing on
     * link_type and link_address is left to the caller.
     */
    private String link_type;
    private String link_address;
    private String theme;
    private String price;
    private String left_tag;
    private String mid_tag;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_address() {
        return link_address;
    }

    public String getTheme() {
        return theme;
    }

    public String getPrice() {
        return price;
    }

    public String getLeft_tag() {
        return left_tag;
    }

    public String getMid_tag() {
        return mid_tag;
    }
}
