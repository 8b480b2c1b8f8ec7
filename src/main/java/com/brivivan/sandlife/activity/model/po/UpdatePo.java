/*
 * Holds an update notice: a flag, the message text and a package link. All three are read-only
 * Strings left null when the input omits them.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 版本更新; enforced "1" forces the update
 */
public class UpdatePo {
    private String enforced;
    private String content;
    /**
     * The snake-case name keeps the field matched by name to its input key.
     */
    private String package_href;

    public String getEnforced() {
        return enforced;
    }

    public String getContent() {
        return content;
    }

    public String getPackage_href() {
        return package_href;
    }
}
