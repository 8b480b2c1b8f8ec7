/*
 * Holds the same four fields as CommonCodePo: an identifier, a barcode, a QR code and a long
 * deadline. Because it is a separate LitePalSupport subclass, LitePal keeps its rows in a table of
 * their own.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

import org.litepal.crud.LitePalSupport;

public class ShopCodePo extends LitePalSupport {

    private String code_id;

    private String barcode;

    private String QRCode;

    /**
     * No accessor here checks the deadline against the clock.
     */
    private long deadline;

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
