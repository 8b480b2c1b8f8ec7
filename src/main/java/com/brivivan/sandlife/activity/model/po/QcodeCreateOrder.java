/*
 * Carries the result of an order-creation call as strings: order and payment identifiers, total
 * amount, success flag, response code, error message, notify and modify values and a key. Every
 * field is public and has a plain getter and setter. No field has a default, so any value that is
 * never set reads as null. Unlike most records in this package, it does not implement
 * Serializable.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * @ClassName QcodeCreateOrder
 */
public class QcodeCreateOrder {
    public String sdorder_id;
    public String total_amount;
    /**
     * The success flag is text rather than a boolean, so callers must compare strings, and a null
     * here means the flag was never set.
     */
    public String is_success;
    public String response_code;
    public String payment_id;
    public String pay_notify;
    public String last_modify;
    public String order_id;
    /**
     * error_msg and response_code are stored separately, and setting one neither clears nor checks
     * the other.
     */
    public String error_msg;
    /**
     * The key is stored and returned exactly as given, with no check on its length or content.
     */
    public String key;

    public String getSdorder_id() {
        return sdorder_id;
    }

    public void setSdorder_id(String sdorder_id) {
        this.sdorder_id = sdorder_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPay_notify() {
        return pay_notify;
    }

    public void setPay_notify(String pay_notify) {
        this.pay_notify = pay_notify;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
