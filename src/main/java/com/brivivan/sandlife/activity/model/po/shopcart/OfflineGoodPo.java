/*
 * Stores one cart line kept on the device: seller and merchant fields, goods fields and a
 * quantity. As a LitePalSupport subclass it can be saved as a row in a local SQLite table and
 * loaded back through LitePal. LitePal needs the no-argument constructor to build objects when it
 * reads rows. The eleven-argument constructor fills every field except mainKey, which only
 * setMainKey sets.
 */
package com.brivivan.sandlife.activity.model.po.shopcart;

import org.litepal.crud.LitePalSupport;

/**
 * 离线购物车商品数据Bean
 */
public class OfflineGoodPo extends LitePalSupport {
    /**
     * The long constructor leaves this null. Nothing in the class derives it from the other
     * fields, so callers must set it themselves when they need it.
     */
    private String mainKey;
    private String seller_id;
    private String merId;
    private String merIdent;
    private String merIcon;
    private String merName;
    private String goodsId;
    private String goodsBn;
    private String goodsName;
    /**
     * The price is kept as a string like the other goods fields. goodsNum is the only numeric
     * field, and nothing here rejects a zero or negative count.
     */
    private String goodsPrice;
    private String goodsImg;
    private int goodsNum;

    public OfflineGoodPo() {
    }

    /**
     * Ten String parameters come before the int quantity. Swapping two of the strings still
     * compiles and silently stores values in the wrong fields, so argument order must match this
     * signature.
     */
    public OfflineGoodPo(String seller_id, String merId, String merIdent, String merIcon, String merName, String goodsId, String goodsBn, String goodsName, String goodsPrice, String goodsImg, int goodsNum) {
        this.seller_id = seller_id;
        this.merId = merId;
        this.merIdent = merIdent;
        this.merIcon = merIcon;
        this.merName = merName;
        this.goodsId = goodsId;
        this.goodsBn = goodsBn;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsImg = goodsImg;
        this.goodsNum = goodsNum;
    }

    public String getMainKey() {
        return mainKey;
    }

    public void setMainKey(String mainKey) {
        this.mainKey = mainKey;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerIdent() {
        return merIdent;
    }

    public void setMerIdent(String merIdent) {
        this.merIdent = merIdent;
    }

    public String getMerIcon() {
        return merIcon;
    }

    public void setMerIcon(String merIcon) {
        this.merIcon = merIcon;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsBn() {
        return goodsBn;
    }

    public void setGoodsBn(String goodsBn) {
        this.goodsBn = goodsBn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
