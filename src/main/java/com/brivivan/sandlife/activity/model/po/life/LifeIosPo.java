/*
 * Mutable pair of city and province ids. Unlike the tree classes beside it, both fields have
 * setters, so callers can fill it in code.
 */
package com.brivivan.sandlife.activity.model.po.life;

/**
 * 城市名对应的省市编号
 */
public class LifeIosPo {
    private String cityId;
    private String provinceId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
