/*
 * Holds one limit amount as an int and a selectable flag that starts true.
 */
package com.brivivan.sandlife.activity.scan;

/**
 * @description: 用户额度实体类
 */
public class UserLimitPo {
    private int limit;

    public boolean canSelect = true;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
