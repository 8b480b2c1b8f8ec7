/*
 * Carries one card's recharge limits and balance as plain string fields, set and read only through
 * the paired getters and setters. The class does no parsing, arithmetic or checking, so every
 * amount stays in the text form it was set in and callers must convert it themselves.
 */
package com.brivivan.sandlife.activity.model.po.BM;

public class RechargeLimitPo {

    private String cardNo;          //卡号
    private String cardType;        //卡类型 C – 储蓄卡,S – 信用卡,P– 钱包
    private String issueNo;         //1：PAAS 2：O2O : 3：GPAY 0 （选填）

    private String curBal;          //卡当前余额
    /**
     * Amounts scaled by 100 are held as text, so a limit of 500.00 would be stored as "50000".
     * Parse them before comparing, since string order differs from numeric order: "9000" sorts
     * after "50000".
     */
    private String accMaxBal;       //账户允许最大值 * 100
    private String curChargeBal;    //当前已充值金额 * 100
    private String perMaxChargeBal; //单笔充值限制 * 100
    private String dayChargeLimit;  //日累计充值限额 * 100
    private String alreadyChargedAmt; //当日已充值金额 * 100
    /**
     * Kept as text, so a state read back must be compared as a string such as "0", not as a
     * number.
     */
    private String cardState;       //交通卡状态 0-开启 1-关闭  查询余额时需要

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getCurBal() {
        return curBal;
    }

    public void setCurBal(String curBal) {
        this.curBal = curBal;
    }

    public String getAccMaxBal() {
        return accMaxBal;
    }

    public void setAccMaxBal(String accMaxBal) {
        this.accMaxBal = accMaxBal;
    }

    public String getCurChargeBal() {
        return curChargeBal;
    }

    public void setCurChargeBal(String curChargeBal) {
        this.curChargeBal = curChargeBal;
    }

    public String getPerMaxChargeBal() {
        return perMaxChargeBal;
    }

    public void setPerMaxChargeBal(String perMaxChargeBal) {
        this.perMaxChargeBal = perMaxChargeBal;
    }

    public String getDayChargeLimit() {
        return dayChargeLimit;
    }

    public void setDayChargeLimit(String dayChargeLimit) {
        this.dayChargeLimit = dayChargeLimit;
    }

    public String getAlreadyChargedAmt() {
        return alreadyChargedAmt;
    }

    public void setAlreadyChargedAmt(String alreadyChargedAmt) {
        this.alreadyChargedAmt = alreadyChargedAmt;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }
}
