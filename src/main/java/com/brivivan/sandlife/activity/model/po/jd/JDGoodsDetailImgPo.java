/*
 * Holds one read-only image address String.
 */
package com.brivivan.sandlife.activity.model.po.jd;

/**
 * 京东商品详情的图片
 */
public class JDGoodsDetailImgPo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
