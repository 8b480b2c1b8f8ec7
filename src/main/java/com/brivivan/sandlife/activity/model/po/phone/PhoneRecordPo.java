/*
 * Holds one record as two groups of fields: snake_case strings that start as empty strings, and
 * z-prefixed fields that start as null, or 0 for zImg. Every field has a getter and setter, and no
 * method fills one group from the other, so keeping them consistent is up to callers.
 */
package com.brivivan.sandlife.activity.model.po.phone;

/**
 * 手机充值记录
 */
public class PhoneRecordPo {

    /**
     * 手机记录
     'order_id',   订单号
     'last_modify',交易时间
     'mark_text',   订单名称
     'total_amount',订单金额
     'pay_status',   支付状态
     'status',       订单状态

     */
    private String order_id = "";
    /**
     * The empty-string defaults here and below let callers use String methods such as isEmpty
     * before any setter runs.
     */
    private String last_modify = "";
    private String mark_text = "";
    private String total_amount = "";
    private String pay_status = "";
    private String status = "";

    /**
     * createtime, account_basis and receive_status are not listed in the Javadoc above, but they
     * share its empty-string default.
     */
    private String createtime = "";
    private String account_basis = "";
    private String receive_status = "";//入账状态

    /**
     * From here on, fields have no initializer, so zDate, zTime, zPhone and zDetailStatus read
     * null and zImg reads 0 until set.
     */
    private String zDate;
    private String zTime;
    private int zImg;
    /**
     * zText and zStatus are typed CharSequence, so any character sequence can be stored, not only
     * a String; toString concatenates their toString value.
     */
    private CharSequence zText;
    private CharSequence zStatus;
    private String zPhone;
    private String zDetailStatus;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(String receive_status) {
        this.receive_status = receive_status;
    }

    public String getAccount_basis() {
        return account_basis;
    }

    public void setAccount_basis(String account_basis) {
        this.account_basis = account_basis;
    }

    /**
     * Accessor names capitalize the z, as in getZDetailStatus, and under JavaBeans naming rules
     * that maps to a property called ZDetailStatus, not zDetailStatus.
     */
    public String getZDetailStatus() {
        return zDetailStatus;
    }

    public void setZDetailStatus(String z_status) {
        this.zDetailStatus = z_status;
    }

    public String getZPhone() {
        return zPhone;
    }

    public void setZPhone(String mPhone) {
        this.zPhone = mPhone;
    }

    public CharSequence getZStatus() {
        return zStatus;
    }

    public void setZStatus(CharSequence z_status) {
        this.zStatus = z_status;
    }

    public String getZDate() {
        return zDate;
    }

    public void setZDate(String z_date) {
        this.zDate = z_date;
    }

    public String getZTime() {
        return zTime;
    }

    public void setZTime(String z_time) {
        this.zTime = z_time;
    }

    public int getZImg() {
        return zImg;
    }

    public void setZImg(int z_img) {
        this.zImg = z_img;
    }

    public CharSequence getZText() {
        return zText;
    }

    public void setZText(CharSequence z_text) {
        this.zText = z_text;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public String getMark_text() {
        return mark_text;
    }

    public void setMark_text(String mark_text) {
        this.mark_text = mark_text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints the snake_case fields up to status and most z-fields, but leaves out createtime,
     * account_basis, receive_status and zDetailStatus. Null z-fields appear as the text null.
     */
    @Override
    public String toString() {
        return "PhoneRecordPo{" +
                "order_id='" + order_id + '\'' +
                ", last_modify='" + last_modify + '\'' +
                ", mark_text='" + mark_text + '\'' +
                ", total_amount='" + total_amount + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", status='" + status + '\'' +
                ", zDate='" + zDate + '\'' +
                ", zTime='" + zTime + '\'' +
                ", zImg=" + zImg +
                ", zText=" + zText +
                ", zStatus='" + zStatus + '\'' +
                ", zPhone='" + zPhone + '\'' +
                '}';
    }
}
