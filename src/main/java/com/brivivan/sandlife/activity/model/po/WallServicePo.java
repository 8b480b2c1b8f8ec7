package com.brivivan.sandlife.activity.model.po;

/**
 * 钱包的入口: img is the icon resource, state an optional label
 */
public class WallServicePo {
    /**
     * A resource id, not a url; the no-arg constructor leaves it 0.
     */
    private int img;
    private String name;
    private String state;

    public WallServicePo() {
    }

    /**
     * Leaves state null; nothing in this class ever sets it.
     */
    public WallServicePo(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
