/*
 * Records one QR-code transaction line as nine strings: call result code, code suffix, company
 * code, serial and voucher numbers, terminal code, time, vehicle number and amount. The accessors
 * are plain pass-throughs, declared in a different order from the fields. The fields are also
 * public, so they can be accessed directly. The class is Serializable, so instances can travel
 * between components through Java serialization.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * @ClassName Qrcode_Qs
 */
public class Qrcode_Qs implements Serializable{
    /**
     * An instance can hold a result code while every other field is still null, so check the code
     * before reading the rest.
     */
    public String code;//接口调用返回值
    public String qrcode_subfix;//二维码后缀
    public String company_code;//区域公司编号
    public String series_no;//流水号
    public String plate_code;//承接具名pos编号
    /**
     * time is free text with no fixed format, so parse it explicitly before comparing or sorting.
     */
    public String time;//时间
    public String certificate_no;//凭证号
    public String bus_drive_no;//公交号
    /**
     * The amount is kept as text with no unit given, so parse it before doing any arithmetic.
     */
    public String qrc_money;//二维码金额

    public String getQrc_money() {
        return qrc_money;
    }

    public void setQrc_money(String qrc_money) {
        this.qrc_money = qrc_money;
    }

    public String getBus_drive_no() {
        return bus_drive_no;
    }

    public void setBus_drive_no(String bus_drive_no) {
        this.bus_drive_no = bus_drive_no;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getPlate_code() {
        return plate_code;
    }

    public void setPlate_code(String plate_code) {
        this.plate_code = plate_code;
    }

    public String getQrcode_subfix() {
        return qrcode_subfix;
    }

    public void setQrcode_subfix(String qrcode_subfix) {
        this.qrcode_subfix = qrcode_subfix;
    }

    public String getSeries_no() {
        return series_no;
    }

    public void setSeries_no(String series_no) {
        this.series_no = series_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
