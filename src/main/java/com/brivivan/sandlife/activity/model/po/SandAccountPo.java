/*
 * One Sand account's number, balance and held balance as read-only strings.
 * Protocol.mSandAccountPo holds one of these for the logged-in user.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 杉德账户 (主账户, 商超账户, 杉德币, 存量账户)
 */
public class SandAccountPo {
    private String accNo;
    private String accBal;
    private String accHoldBal;

    public String getAccNo() {
        return accNo;
    }

    public String getAccBal() {
        return accBal;
    }

    public String getAccHoldBal() {
        return accHoldBal;
    }
}
