/*
 * Holds share content as four text fields. There are no setters, so each field stays null until
 * something writes it reflectively, such as a JSON deserializer.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 分享内容
 */
public class SharePo {
    private String title;
    private String content;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
