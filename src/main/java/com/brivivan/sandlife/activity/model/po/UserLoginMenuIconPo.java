/*
 * Read-only bottom-menu entry: a title, a target url and two image Strings, normal and selected.
 * None of them has a setter, so each stays null unless the input supplies it.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 底部菜单的图标: normal and selected are image urls
 */
public class UserLoginMenuIconPo {
    private String title;
    private String url;
    private String normal;
    private String selected;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getNormal() {
        return normal;
    }

    public String getSelected() {
        return selected;
    }
}
