/*
 * Top of a three-level tree: provinces here, each holding cities, each holding payment agencies.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.util.List;

/**
 * 生活缴费的地区机构
 */
public class LifeAreaPo {
    private List<LifeBillPo> billBaseData;

    public List<LifeBillPo> getBillBaseData() {
        return billBaseData;
    }
}
