/*
 * Badge image pairing a type label with an image address; GoodPriceCommPo holds a list of these.
 */
package com.brivivan.sandlife.activity.model.po.home;

/**
 * 商品角标图片; image_type is goods_app_left or goods_app_price
 */
public class ImagesPo {
    private String image_type;
    private String image;

    public String getImage_type() {
        return image_type;
    }

    public String getImage() {
        return image;
    }
}
