/*
 * One step of a shipment trace: a title plus its time and text, all read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 物流轨迹的一条
 */
public class OrderNewExpressItemPo {
    private String title;
    private String logi_time;
    private String logi_text;

    public String getTitle() {
        return title;
    }

    public String getLogi_time() {
        return logi_time;
    }

    public String getLogi_text() {
        return logi_text;
    }
}
