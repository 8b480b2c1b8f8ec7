/*
 * Holds one grouped menu entry: an id, a name, a checked and an unchecked image, an order value,
 * city ids and its own list of HomeMenuIconPo items, all reached through plain accessors.
 */
package com.brivivan.sandlife.activity.model.po.home;

import java.util.List;

public class HomeMenuV2Po {
    private String id;
    private String name;
    private String img_check;
    private String img_uncheck;
    /**
     * Stored as text, so it must be parsed before any numeric comparison: as strings "10" sorts
     * before "9".
     */
    private String p_order;
    /**
     * One String rather than a list; nothing here splits it into separate ids.
     */
    private String city_ids;
    private List<HomeMenuIconPo> menu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_check() {
        return img_check;
    }

    public void setImg_check(String img_check) {
        this.img_check = img_check;
    }

    public String getImg_uncheck() {
        return img_uncheck;
    }

    public void setImg_uncheck(String img_uncheck) {
        this.img_uncheck = img_uncheck;
    }

    public String getP_order() {
        return p_order;
    }

    public void setP_order(String p_order) {
        this.p_order = p_order;
    }

    public String getCity_ids() {
        return city_ids;
    }

    public void setCity_ids(String city_ids) {
        this.city_ids = city_ids;
    }

    public List<HomeMenuIconPo> getMenu() {
        return menu;
    }

    public void setMenu(List<HomeMenuIconPo> menu) {
        this.menu = menu;
    }
}
