/*
 * Pairs two UserLoginMenuIconPo values, one under shop and one under jump, with plain getters and
 * setters. Both stay null until they are set.
 */
package com.brivivan.sandlife.activity.model.po;

public class UserLoginMenuIconTabPo {
    private UserLoginMenuIconPo shop;
    private UserLoginMenuIconPo jump;

    public void setShop(UserLoginMenuIconPo shop) {
        this.shop = shop;
    }

    public UserLoginMenuIconPo getShop() {
        return shop;
    }

    public void setJump(UserLoginMenuIconPo jump) {
        this.jump = jump;
    }

    public UserLoginMenuIconPo getJump() {
        return jump;
    }
}
