/*
 * A home floor: category id and name with its FloorItemPo goods, a list that is null when unset.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import java.util.List;

/**
 * 自营商城首页楼层
 */
public class HomeFloorPo {
    private String cat_id;
    private String cat_name;
    private List<FloorItemPo> goods;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<FloorItemPo> getGoods() {
        return goods;
    }
}
