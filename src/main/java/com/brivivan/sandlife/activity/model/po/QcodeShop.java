/*
 * A scanned goods, known only by its goods_id. It implements Serializable, so it can be passed
 * between screens.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * 扫码购物的商品
 */
public class QcodeShop implements Serializable {
    private String goods_id;

    public String getGoods_id() {
        return goods_id;
    }
}
