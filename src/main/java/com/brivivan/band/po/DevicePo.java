package com.brivivan.band.po;

/**
 * A band model offered on the choice screen: its picture, name, search type and one-line
 * introduction.
 */
public class DevicePo {
    /**
     * Unset fields keep the Java defaults: 0 for image and type, null for name and introduce.
     */
    private int image;
    private String name;
    private int type;
    private String introduce;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
