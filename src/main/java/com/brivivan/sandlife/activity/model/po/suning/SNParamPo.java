/*
 * A spec group: a description and its SNParamItemPo rows, a list that is null when unset.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import java.util.List;

/**
 * 苏宁商品规格的一组
 */
public class SNParamPo {
    private String desc;
    private List<SNParamItemPo> param;

    public String getDesc() {
        return desc;
    }

    public List<SNParamItemPo> getParam() {
        return param;
    }
}
