package com.brivivan.sandlife.activity.model.po.ordernew;

/**
 * 订单的按钮或附加信息: name is the key (goPay, detail, cancel ...) or the label, text the shown text
 */
public class OrderNewEventPo {
    private String name;
    private String text;
    private String value;
    private String url;

    public String getName() {
        return name;
    }

    /**
     * This is the only setter, so name can be replaced after loading while text, value and url
     * stay as received.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
