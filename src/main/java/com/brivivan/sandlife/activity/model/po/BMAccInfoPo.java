/*
 * A transfer-out account for the business management screens, with every field stored as text: the
 * medium, its group code, the text shown and a key.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 商户管理的转出账户; mediumType groups them (02, 03, 04, 05); sigle is the single limit, rate and unit the fee
 */
public class BMAccInfoPo {
    private String medium;
    private String mediumType;
    private String mediumShow;
    private String mediumKey;
    /**
     * Only sigle, rate and unit have setters, so the single limit and the fee of an account can be
     * changed after it is read; the other fields stay as received.
     */
    private String sigle;
    private String rate;
    private String unit;

    public String getMedium() {
        return medium;
    }

    public String getMediumType() {
        return mediumType;
    }

    public String getMediumShow() {
        return mediumShow;
    }

    public String getMediumKey() {
        return mediumKey;
    }

    public String getSigle() {
        return sigle;
    }

    public void setSigle(String sigle) {
        this.sigle = sigle;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
