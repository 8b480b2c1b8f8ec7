/*
 * Holds one code record: an identifier, a barcode string, a QR code string and a long deadline.
 * Because it extends LitePalSupport, LitePal can save it as a row of a local SQLite table and load
 * it back.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

import org.litepal.crud.LitePalSupport;

public class CommonCodePo extends LitePalSupport {

    private String code_id;

    private String barcode;

    private String QRCode;

    /**
     * No accessor in this class compares the deadline with the current time.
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
