/*
 * A read-only transfer target: the record id, merchant, target id and type, pay id and medium, all
 * kept as strings. There are no setters or constructor arguments.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 转账的目标账户
 */
public class Account {
    private String id;
    private String mid;
    private String targetid;
    private String targettype;
    private String payid;
    private String medium;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getTargetid() {
        return targetid;
    }

    public String getTargettype() {
        return targettype;
    }

    public String getPayid() {
        return payid;
    }

    public String getMedium() {
        return medium;
    }
}
