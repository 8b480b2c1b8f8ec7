/*
 * A home floor: category id and name with its SNHomeItemPo goods, a list that is null when unset.
 */
package com.brivivan.sandlife.activity.model.po.suning;

import java.util.List;

/**
 * 苏宁首页楼层
 */
public class SNHomePo {
    private String cat_id;
    private String cat_name;
    private List<SNHomeItemPo> goods;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<SNHomeItemPo> getGoods() {
        return goods;
    }
}
