/*
 * Read-only payment type id and display name, both Strings left null if absent.
 */
package com.brivivan.sandlife.activity.model.po.life;

/**
 * 缴费类型
 */
public class LifePayTypePo {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
