/*
 * Middle level, keyed by provinceId and holding LifeCityPo entries. cityList is null, not empty,
 * when the input omits it.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.util.List;

/**
 * 生活缴费的省
 */
public class LifeBillPo {
    private String provinceId;
    private List<LifeCityPo> cityList;

    public String getProvinceId() {
        return provinceId;
    }

    public List<LifeCityPo> getCityList() {
        return cityList;
    }
}
