/*
 * Holds one entry of an account's balance detail as twelve string fields with getters and setters.
 * Amounts, dates and times stay as text, so nothing here parses, rounds or checks their format.
 * The class is Serializable, and every field is a String, so the whole object can be written with
 * Java serialization.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * 账户余额明细
 *
 */
public class AccountDetailPo implements Serializable {

    private String cardNo;
    private String accType;
    /**
     * The amount fields are plain strings, so callers that do arithmetic must parse them first.
     */
    private String transAmt;
    private String transBakAmt;
    /**
     * Date and time are kept in two separate fields and never combined here.
     */
    private String transDate;
    private String transTime;
    private String midShortName;//简要描述
    private String transType;//交易类型  充值，消费等
    private String srcBal;
    private String mid_name;
    private String hostOrder;//流水号
    private String transBfAmt; //交易前余额

    public String getHostOrder() {
        return hostOrder;
    }

    public void setHostOrder(String hostOrder) {
        this.hostOrder = hostOrder;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public String getTransBakAmt() {
        return transBakAmt;
    }

    public void setTransBakAmt(String transBakAmt) {
        this.transBakAmt = transBakAmt;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getMidShortName() {
        return midShortName;
    }

    public void setMidShortName(String midShortName) {
        this.midShortName = midShortName;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getSrcBal() {
        return srcBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public String getMid_name() {
        return mid_name;
    }

    public void setMid_name(String mid_name) {
        this.mid_name = mid_name;
    }

    public String getTransBfAmt() {
        return transBfAmt;
    }

    public void setTransBfAmt(String transBfAmt) {
        this.transBfAmt = transBfAmt;
    }

    @Override
    public String toString() {
        // Lists every field except hostOrder, in declaration order, and a null field prints as the
        // text null.
        return "AccountDetailPo{" +
                "cardNo='" + cardNo + '\'' +
                ", accType='" + accType + '\'' +
                ", transAmt='" + transAmt + '\'' +
                ", transBakAmt='" + transBakAmt + '\'' +
                ", transDate='" + transDate + '\'' +
                ", transTime='" + transTime + '\'' +
                ", midShortName='" + midShortName + '\'' +
                ", transType='" + transType + '\'' +
                ", srcBal='" + srcBal + '\'' +
                ", mid_name='" + mid_name + '\'' +
                ", transBfAmt='" + transBfAmt + '\'' +
                '}';
    }
}
