/*
 * Serializable record of one order, holding amounts, statuses, times, display values and
 * service-specific extras, all as strings except the integer zImg. Most fields start as empty
 * strings, so getters return "" rather than null until a setter stores null. fee_type, elestatus
 * and url start null, and zImg starts at 0. zStatus, zDetailStatus and zDate each have two pairs
 * of accessors with different capitalisation, and both pairs read and write the same field.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

public class OrderPayPo implements Serializable {
    /**
     * The empty-string defaults let callers compare or display these values without a null check.
     */
    private String order_id = "";
    private String last_modify = "";
    private String mark_text = "";
    private String total_amount = "";
    private String pay_status = "";
    private String payment = ""; //综合状态
    private String status = "";
    private String receive_status = "";
    private String order_type = "";//与原生产品（云闪付、信用卡）没有关联
    private String logo = "";//图片地址
    /**
     * createtime and create_time are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String createtime = ""; //时间
    private String create_time = "";
    private String seller_name = "";//品牌名字
    private String final_amount = "";//合格优惠金额
    private String short_name = "";//流水号
    private String  account_basis = "";//面值
    private String face_amount = "";//售价/原价
    private String account_type = "";//加油卡：无数据,话费：充值账号类型

    /**
     * The z-prefixed values are stored as given; nothing in this class derives them from the other
     * fields.
     */
    private String zText = "";
    private String zStatus =  "";
    private String zDetailStatus =  "";
    private String zDate =  "";

    /**
     * Has no initial value, unlike the fields above, so getFee_type returns null until it is set.
     */
    private String fee_type;
    private String card_no=""; // 卡号  共享单车代表是否含有保证金，cardNo 有值代表是，否则代表否
    private String expiredDate =""; // 过期日期
    private String xq_status="";//共享单车保证金退还状态（0退押金 ，1 提现中， 2退款成功，3退款失败）

    private String is_safe = "";//保险状态（safeStatus 有值代表已延保 无值代表未延保）

    /**
     * Like url below, this has no initialiser and stays null until set.
     */
    private String elestatus;//电子卡是否有效（-1：待支付 ，0：待支付，1：待出票  ，2：已出票， 3：退款中， 4：已过期， 5：已取消， 6：部分退票  ）
    private String url;//图片地址
    public String getElestatus() {
        return elestatus;
    }

    public void setElestatus(String elestatus) {
        this.elestatus = elestatus;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getXq_status() {
        return xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    public String getAccount_basis() {
        return account_basis;
    }

    public void setAccount_basis(String account_basis) {
        this.account_basis = account_basis;
    }

    public String getFace_amount() {
        return face_amount;
    }

    public void setFace_amount(String face_amount) {
        this.face_amount = face_amount;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    /**
     * Reads the same field as getZStatus. This getter returns String, while getZStatus returns
     * CharSequence.
     */
    public String getzStatus() {
        return zStatus;
    }

    public void setzStatus(String zStatus) {
        this.zStatus = zStatus;
    }

    /**
     * Same field as getZDetailStatus and setZDetailStatus.
     */
    public String getzDetailStatus() {
        return zDetailStatus;
    }

    public void setzDetailStatus(String zDetailStatus) {
        this.zDetailStatus = zDetailStatus;
    }

    /**
     * Same field as getZDate and setZDate; getZDate returns it typed as CharSequence.
     */
    public String getzDate() {
        return zDate;
    }

    public void setzDate(String zDate) {
        this.zDate = zDate;
    }




    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }



    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }




    /**
     * Leaves every field at its initial value: "" for most strings, null for fee_type, elestatus
     * and url, and 0 for zImg.
     */
    public OrderPayPo(){

    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(String receive_status) {
        this.receive_status = receive_status;
    }

    /**
     * Declared as CharSequence, so a caller needing a String must call toString() or cast it.
     */
    public CharSequence getZText() {
        return zText;
    }

    public void setZText(String zText){
        this.zText = zText;
    }

    public CharSequence getZStatus() {
        return zStatus;
    }

    public void setZStatus(String zStatus){
        this.zStatus = zStatus;
    }

    /**
     * Integer value, 0 until set; it is the only non-string field in the class.
     */
    private int zImg;

    public int getZImg() {
        return zImg;
    }

    public void setZImg(int zImg){
        this.zImg = zImg;
    }

    public CharSequence getZDate() {
        return zDate;
    }

    public void setZDate(String zDate) {
        this.zDate = zDate;
    }

    /**
     * Same field as getzDetailStatus; both getters return String.
     */
    public String getZDetailStatus() {
        return zDetailStatus;
    }

    public void setZDetailStatus(String zDetailStatus) {
        this.zDetailStatus = zDetailStatus;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * May return null because fee_type has no initial value.
     */
    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getIs_safe() {
        return is_safe;
    }

    public void setIs_safe(String is_safe) {
        this.is_safe = is_safe;
    }
}
