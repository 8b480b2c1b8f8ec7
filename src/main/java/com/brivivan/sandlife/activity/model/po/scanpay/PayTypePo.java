package com.brivivan.sandlife.activity.model.po.scanpay;

/**
 * 支付方式: pay_id is one of PayType, pay_type the shown name, text an optional tag; the icon is img when given, else imgResId
 */
public class PayTypePo {
    private String pay_id;
    private String pay_type;
    private int imgResId;
    private String img;
    private String text;
    /**
     * Defaults to true, and only setShowLine changes it.
     */
    private boolean showLine = true;

    /**
     * Neither constructor sets img, so objects built here carry only imgResId for the icon.
     */
    public PayTypePo(String pay_id, String pay_type, int imgResId) {
        this.pay_id = pay_id;
        this.pay_type = pay_type;
        this.imgResId = imgResId;
    }

    public PayTypePo(String pay_id, String pay_type, int imgResId, String text) {
        // Delegates to the first constructor, so text is the only value this one adds.
        this(pay_id, pay_type, imgResId);
        this.text = text;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
