/*
 * A JD area at any of its four levels, with its id and display name.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 京东地区 (省/市/区/街道)
 */
public class AddressPo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
