/*
 * The balance of one account type. The setters fill every field, but only accBal can be read back.
 * Amounts are strings in fen, so "1234" means 12.34 yuan.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 账户余额 (金额为分)
 */
public class AccountBalance {
    private String accType;
    private String accBal;
    private String accNo;
    private String accHoldBal;

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getAccBal() {
        return accBal;
    }

    public void setAccBal(String accBal) {
        this.accBal = accBal;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAccHoldBal(String accHoldBal) {
        this.accHoldBal = accHoldBal;
    }
}
