/*
 * Pairs a logo id and a background id as ints, both set by the single constructor and changeable
 * later through setters. The fields are package-private, so classes in the same package can also
 * write them directly.
 */
package com.brivivan.sandlife.activity.model.po.bankcard;

public class BankPicPo {

    int logoResId;
    int bgResId;

    public BankPicPo(int logoResId, int bgResId) {
        this.logoResId = logoResId;
        this.bgResId = bgResId;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

}
