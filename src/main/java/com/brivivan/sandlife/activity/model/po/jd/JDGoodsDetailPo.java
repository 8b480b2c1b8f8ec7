/*
 * Detail header with a goods number, a name and a list of image entries. The list is null if
 * absent.
 */
package com.brivivan.sandlife.activity.model.po.jd;

import java.util.List;

/**
 * 京东商品详情
 */
public class JDGoodsDetailPo {
    private String goodsBn;
    private String goodsName;
    private List<JDGoodsDetailImgPo> goodsImgs;

    public String getGoodsBn() {
        return goodsBn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<JDGoodsDetailImgPo> getGoodsImgs() {
        return goodsImgs;
    }
}
