package com.brivivan.sandlife.activity.scan;

/**
 * 付款码/扫码付款的账户: id is the account type (0016 通用, 0049 商超), money its balance
 */
public class PayTypePo {
    /**
     * Kept as text so that the leading zeros of codes such as 0016 are preserved.
     */
    private String id;
    private String name;
    private String money;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
