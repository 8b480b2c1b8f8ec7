/*
 * Base for the goods classes that extend it. It supplies badge images, market price and discount
 * fields, so every list type shares one price shape. hasDiscount defaults to false when the input
 * omits it.
 */
package com.brivivan.sandlife.activity.model.po.common;

import com.brivivan.sandlife.activity.model.po.home.ImagesPo;

import java.util.List;

/**
 * 商品价格的公共部分: 角标图片, 市场价和优惠价
 */
public class GoodPriceCommPo {
    private List<ImagesPo> images;
    private String mktprice;
    private boolean hasDiscount;
    private String afterDiscount;
    private String discountDesc;

    public List<ImagesPo> getImages() {
        return images;
    }

    public String getMktprice() {
        return mktprice;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public String getAfterDiscount() {
        return afterDiscount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }
}
