package com.brivivan.sandlife.activity.model.po.discovery;

/**
 * 专区; link_type decides whether specialzone_id opens the zone's goods or link a web page
 */
public class SpecialShopPo {
    private String title;
    /**
     * Both targets are always parsed; the one link_type does not pick may be null.
     */
    private String link_type;
    private String specialzone_id;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getSpecialzone_id() {
        return specialzone_id;
    }

    public String getLink() {
        return link;
    }
}
