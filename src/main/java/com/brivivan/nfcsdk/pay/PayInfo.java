/*
 * Holds fifteen String fields, each with a plain getter and setter, and nothing else: there are no
 * constructor arguments, checks or conversions, so every field of a new instance is null until its
 * setter is called.
 */
package com.brivivan.nfcsdk.pay;

/**
 * The parameters of one NFC card operation, as the caller and the card give them.
 */
public class PayInfo {
    /**
     * payType is not checked against any list of values.
     */
    private String payType;
    private String cardSerial;
    private String cardNo;
    /**
     * The balance is text, like every field here, so code that does arithmetic on it or on
     * transAmt must parse it and handle null or non-numeric values itself.
     */
    private String cardBalance;
    private String appId;
    private String userId;
    private String token;
    /**
     * appReqTime is also free text, so its format is whatever the setter was given.
     */
    private String appReqTime;
    private String transAmt;
    private String orderCode;
    private String preProcessId;
    private String mid;
    private String tid;
    /**
     * funMap and funData are opaque strings here; nothing in this class ties one to the other or
     * checks what they hold.
     */
    private String funMap;
    private String funData;

    /**
     * Each accessor reads or writes its field directly, so a null or empty string passed to a
     * setter is stored as given.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppReqTime() {
        return appReqTime;
    }

    public void setAppReqTime(String appReqTime) {
        this.appReqTime = appReqTime;
    }

    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPreProcessId() {
        return preProcessId;
    }

    public void setPreProcessId(String preProcessId) {
        this.preProcessId = preProcessId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFunMap() {
        return funMap;
    }

    public void setFunMap(String funMap) {
        this.funMap = funMap;
    }

    public String getFunData() {
        return funData;
    }

    public void setFunData(String funData) {
        this.funData = funData;
    }
}
