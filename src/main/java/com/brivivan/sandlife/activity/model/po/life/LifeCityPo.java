/*
 * Leaf city level of the tree under LifeAreaPo: an id and a name plus a list of LifePayPo entries.
 * The list is null when the input leaves it out.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.util.List;

/**
 * 生活缴费的市; payCommInfos holds its payment agencies
 */
public class LifeCityPo {
    private String cityId;
    private String cityName;
    private List<LifePayPo> payCommInfos;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<LifePayPo> getPayCommInfos() {
        return payCommInfos;
    }
}
