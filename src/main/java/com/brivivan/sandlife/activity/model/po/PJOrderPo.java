/*
 * Serializable order record whose code fields are stored as strings and turned into Chinese
 * display labels when asked for. The STATUS_, PAY_STATUS_ and EX_STATUS_ constants are the case
 * labels of those lookups. A stored code matches only if it equals one of them exactly, case
 * included. Each description getter computes its label from the matching code field on every call
 * rather than returning a stored value.
 */
package com.brivivan.sandlife.activity.model.po;

import com.brivivan.sandlife.activity.util.StringUtil;

import java.io.Serializable;

public class PJOrderPo implements Serializable {


    /**
     * Values matched against status in getStatus_desc. A String switch compares with equals, so
     * each constant must equal the stored code character for character.
     */
    public static final String STATUS_ACTIVE = "active";//活动
    public static final String STATUS_CANCAL = "cancal";//取消
    public static final String STATUS_REFUND = "refund";//退款
    public static final String STATUS_FINISH = "finish";//完成
    public static final String STATUS_FAIL = "fail";//失败
    public static final String STATUS_NOPAY = "nopay";//未付款
    public static final String STATUS_FULL_REFUND = "fullrefund";//全额退款
    public static final String STATUS_OVERTIME = "overtime";//过期
    public static final String STATUS_REFUNDING = "refunding";//退款中
    public static final String STATUS_EXCHANGE = "exchange";//待兑换

    /**
     * Codes for pay_status, matched in getPay_status_desc. They are compared as strings, so "1"
     * matches and "01" does not.
     */
    public static final String PAY_STATUS_NOPAY = "0";//待支付
    public static final String PAY_STATUS_PAY = "1";//已支付
    public static final String PAY_STATUS_REFUND = "2";//退款到余额
    public static final String PAY_STATUS_FULL_REFUND = "3";//全款到余额

    /**
     * Codes for exchange_status, matched in getExchange_status_desc.
     */
    public static final String EX_STATUS_NO_EXCHANGE = "0";//未兑换
    public static final String EX_STATUS_EXCHANGED = "1";//已兑换
    public static final String EX_STATUS_FULLREFUND = "2";//已退款
    public static final String EX_STATUS_REFUND = "3";//部分退款未兑换
    public static final String EX_STATUS_DEAD = "4";//过期

    private String order_id;
    private String num;
    private String mobile;
    private String orderticketno;
    private String total_amount;
    private String payed;
    private String starttime;
    private String endtime;
    private String pay_status;
    private String status;
    private String status_desc;
    private String price;
    private String createtime;
    private String sdorder_id;
    private String piao_status;
    private String piao_status_desc;
    private String pay_status_desc;
    private String exchange_status;
    private String exchange_status_desc;
    private String payment;


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSdorder_id() {
        return sdorder_id;
    }

    public void setSdorder_id(String sdorder_id) {
        this.sdorder_id = sdorder_id;
    }

    public String getOrderticketno() {
        return orderticketno;
    }

    public void setOrderticketno(String orderticketno) {
        this.orderticketno = orderticketno;
    }


    public String getPiao_status() {
        return piao_status;
    }

    public void setPiao_status(String piao_status) {
        this.piao_status = piao_status;
    }


    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getExchange_status() {
        return exchange_status;
    }

    public void setExchange_status(String exchange_status) {
        this.exchange_status = exchange_status;
    }

    public String getStatus_desc() {
        // The local status shadows the field; this.status is the code being looked up. A code
        // rejected by StringUtil.isNotBlank gives "", and an accepted code matching no constant
        // gives "-". For example, "finish" yields the completed label, while "FINISH" yields "-".
        String status = "";
        if (StringUtil.isNotBlank(this.status)) {
            switch (this.status) {
                case STATUS_ACTIVE:
                    status = "处理中";
                    break;
                case STATUS_CANCAL:
                    status = "已取消";
                    break;
                case STATUS_REFUND:
                    status = "部分退款";
                    break;
                case STATUS_FINISH:
                    status = "已完成";
                    break;
                case STATUS_FAIL:
                    status = "失败";
                    break;
                case STATUS_NOPAY:
                    status = "待付款";
                    break;
                case STATUS_FULL_REFUND:
                    status = "已退款";
                    break;
                case STATUS_OVERTIME:
                    status = "已过期";
                    break;
                case STATUS_REFUNDING:
                    status = "退款中";
                    break;
                case STATUS_EXCHANGE:
                    status = "待兑换";
                    break;
                default:
                    status = "-";
                    break;
            }
        }
        return status;
    }

    public String getPay_status_desc() {
        // Same pattern as getStatus_desc: "1" yields the paid label, "5" yields "-", and a code
        // rejected by StringUtil.isNotBlank yields "".
        String pay_status = "";
        if (StringUtil.isNotBlank(this.pay_status)) {
            switch (this.pay_status) {
                case PAY_STATUS_NOPAY:
                    pay_status = "待付款";
                    break;
                case PAY_STATUS_PAY:
                    pay_status = "已支付";
                    break;
                case PAY_STATUS_REFUND:
                    pay_status = "部分退款";
                    break;
                case PAY_STATUS_FULL_REFUND:
                    pay_status = "已退款";
                    break;
                default:
                    pay_status = "-";
                    break;
            }
        }
        return pay_status;
    }

    /**
     * Unlike the other lookups this switch has no default case, so an unknown code such as "5"
     * falls through to "", the same as a rejected one. Its codes "1" to "4" are literals rather
     * than named constants.
     */
    public String getPiao_status_desc() {
        if (StringUtil.isNotBlank(piao_status)) {
            switch (this.piao_status) {
                case "1":
                    return "未取票";
                case "2":
                    return "已取票";
                case "3":
                    return "已作废";
                case "4":
                    return "部分退票";
            }
        }
        return "";
    }

    public String getExchange_status_desc() {
        // Uses the EX_STATUS_ codes: "0" yields the not-exchanged label, an unmatched accepted
        // code yields "-", and a code rejected by StringUtil.isNotBlank yields "".
        String exchange_status = "";
        if (StringUtil.isNotBlank(this.exchange_status)) {
            switch (this.exchange_status) {
                case EX_STATUS_NO_EXCHANGE:
                    exchange_status = "未兑换";
                    break;
                case EX_STATUS_EXCHANGED:
                    exchange_status = "已兑换";
                    break;
                case EX_STATUS_FULLREFUND:
                    exchange_status = "已退票";
                    break;
                case EX_STATUS_REFUND:
                    exchange_status = "部分退票";
                    break;
                case EX_STATUS_DEAD:
                    exchange_status = "已作废";
                    break;
                default:
                    exchange_status = "-";
                    break;

            }
        }
        return exchange_status;
    }

    /**
     * Stores into exchange_status_desc. getExchange_status_desc does not read this field, so its
     * label still comes from exchange_status.
     */
    public void setExchange_status_desc(String exchange_status_desc) {
        this.exchange_status_desc = exchange_status_desc;
    }

}
