/*
 * A card in the card wallet, with every field stored as a string. Every field has a setter, but
 * only medium, the card number, has a getter, so the other values can be stored but cannot be read
 * back through this class.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 卡包的卡; medium is the card number
 */
public class CardCategory {
    private String auth;
    private String description;
    private String id;
    private String kid;
    private String lastuse;
    /**
     * This is stored as plain text like every other field. No parsing or range check happens here,
     * so an empty or non-numeric value passes through unchanged.
     */
    private String maxamount;
    private String medium;
    private String mediumType;
    private String memid;
    private String memo1;
    private String ndshow;
    private String orgid;
    private String stat;
    private String tid;
    private String utime;

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setLastuse(String lastuse) {
        this.lastuse = lastuse;
    }

    public void setMaxamount(String maxamount) {
        this.maxamount = maxamount;
    }

    /**
     * This is the only way to read a card's value out of this class.
     */
    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setMediumType(String mediumType) {
        this.mediumType = mediumType;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    public void setNdshow(String ndshow) {
        this.ndshow = ndshow;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }
}
