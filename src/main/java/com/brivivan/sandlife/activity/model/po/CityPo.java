/*
 * A city name with its pinyin initial in alpha. Both are set in the constructor and have no
 * setters.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 城市与其拼音首字母
 */
public class CityPo {
    private String name;
    private String alpha;

    public CityPo(String name, String alpha) {
        this.name = name;
        this.alpha = alpha;
    }

    public String getName() {
        return name;
    }

    public String getAlpha() {
        return alpha;
    }
}
