/*
 * One spec row: a description and its value, both strings.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

/**
 * 自营商品规格的一项
 */
public class ParamItemPo {
    private String desc;
    private String val;

    public String getDesc() {
        return desc;
    }

    public String getVal() {
        return val;
    }
}
