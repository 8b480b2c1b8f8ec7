/*
 * Shared model for wallet transaction list entries and their detail view, with every value held as
 * a string. It covers amounts, timestamps, order identifiers, merchant and terminal numbers,
 * status flags, payment and account types and a member name. Each field has a plain getter and
 * setter and is also public. No field is required or defaulted, so any field that a response
 * leaves out, such as member_name or paytime, stays null.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * @ClassName QrodeBase
 * 二维码我的钱包的流水（QsOrderList）和流水详情（QsOrderDetail），获取数据model
 */
public class QrodeBase implements Serializable{
    /**
     * final_amount and payed are two separate fields that carry the same amount. Set both whenever
     * code may read either one, because neither falls back to the other.
     */
    public String final_amount;//实际金额
    public String create_time;//交易时间
    public String order_id;//三方订单号
    /**
     * order_id and sdorder_id are distinct identifiers, so match records on the one that the
     * lookup actually uses.
     */
    public String sdorder_id;//订单号
    public String seller_name;//商家名称
    public String seller_bn;//商家号
    public String ter_bn;//终端号
    public String tread_no;//交易号
    public String payed;//实际支付金额（与final_amount一样）
    /**
     * status keeps the raw state from the response, while pay_status is kept alongside it. The
     * class never derives one from the other, so read pay_status when deciding whether payment
     * succeeded.
     */
    public String status;//返回接口订单状态
    public String pay_status;//判定支付是否成功
    public String is_revoke;//0不可退款，1可退款
    public String payment_type;//支付类型
    public String account_type;//账号类型
    /**
     * last_modify and create_time are free-form strings with no enforced format.
     */
    public String last_modify;//刷新时间
    /**
     * The value counts seconds, not milliseconds. Multiply by 1000 before building a
     * java.util.Date, so "1000" becomes 1000000 ms. Expect null when payment has not succeeded.
     */
    public String paytime;//1970年1月1日单位为秒 支付成功才有此字段
    /**
     * Only some responses fill this field, so list and detail code must tolerate null here.
     */
    public String member_name;//我的钱包返回member_name 流水详情和流水第二个接口不返回

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSdorder_id() {
        return sdorder_id;
    }

    public void setSdorder_id(String sdorder_id) {
        this.sdorder_id = sdorder_id;
    }

    public String getSeller_bn() {
        return seller_bn;
    }

    public void setSeller_bn(String seller_bn) {
        this.seller_bn = seller_bn;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getTer_bn() {
        return ter_bn;
    }

    public void setTer_bn(String ter_bn) {
        this.ter_bn = ter_bn;
    }

    public String getTread_no() {
        return tread_no;
    }

    public void setTread_no(String tread_no) {
        this.tread_no = tread_no;
    }

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getIs_revoke() {
        return is_revoke;
    }

    public void setIs_revoke(String is_revoke) {
        this.is_revoke = is_revoke;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
