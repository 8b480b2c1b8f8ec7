/*
 * Section wrapper: a heading, a description, and the list of entries shown under it. The list is
 * null if the input omits it.
 */
package com.brivivan.sandlife.activity.model.po.home;

import java.util.List;

/**
 * 每日推荐 / 新人专享
 */
public class HomeDailyOrNewUserPushPo {
    private String text;
    private String dec;
    private List<HomeDailyOrNewUserItemPushPo> list;

    public String getText() {
        return text;
    }

    public String getDec() {
        return dec;
    }

    public List<HomeDailyOrNewUserItemPushPo> getList() {
        return list;
    }
}
