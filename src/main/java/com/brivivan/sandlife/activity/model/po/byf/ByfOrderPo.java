/*
 * Models one order as status strings plus amount, time and account fields, and derives a display
 * state from them. getCustomStatu maps status, pay_status, send_status and use_status to one of
 * the STATU_ keys, while getCustomStatuDesc maps only status and pay_status to a short label.
 * Every comparison calls equals or equalsIgnoreCase on a literal, so null fields never throw and
 * fall through to the default branches. click_status is a UI flag kept on the order itself and
 * starts true.
 */
package com.brivivan.sandlife.activity.model.po.byf;

public class ByfOrderPo {

    // 自定义订单状态：
    //   status = dead                                         -> 已取消
    //   pay_status = 0                                        -> 待支付
    //   pay_status = 1 且 send_status != 2                    -> 送码失败
    //   pay_status = 1 且 send_status = 2 且 use_status = 1   -> 已使用
    //   pay_status = 1 且 send_status = 2 且 use_status = 2   -> 未使用
    //   pay_status = 2 或 3                                   -> 已使用
    //   其他                                                  -> 未知


    public static final String STATU_CANCEL = "cancel";
    /**
     * getCustomStatu returns each of these keys as an equal string literal, so any change to a
     * constant's value must be matched there, or comparisons against the constants stop working.
     */
    public static final String STATU_NO_PAY = "no_pay";
    public static final String STATU_SEND_CODE_FAIL = "send_code_fail";
    public static final String STATU_FINISH_NOT_USE = "finish_not_use";
    public static final String STATU_FINISH_USED = "finish_used";
    public static final String STATU_UNKNOW = "unknow";


    /**
     * Checks cancellation first, so any status equal to "dead" in any letter case, such as "DEAD",
     * yields cancel whatever the payment fields hold. Example: pay_status "1", send_status "2" and
     * use_status "2" give finish_not_use, while the same values with send_status null give
     * send_code_fail.
     */
    public String getCustomStatu() {
        String result = STATU_UNKNOW;

        if ("dead".equalsIgnoreCase(this.status)) {
            result = "cancel";
        } else {
            // pay_status is matched only against "0" to "3"; any other value, null included, ends
            // in unknow.
            if ("0".equals(this.pay_status)) {
                result = "no_pay";
            } else if ("1".equals(this.pay_status)) {
                // send_status is only inspected when pay_status is "1"; any value other than "2"
                // here, null included, counts as a failed code send.
                if ("2".equals(this.send_status)) {
                    // use_status decides between used and not used only after a successful send.
                    // Example: "1", "2" and "3" for pay, send and use status yield unknow.
                    if ("1".equals(this.use_status)) {
                        result = "finish_used";
                    } else if ("2".equals(this.use_status)) {
                        result = "finish_not_use";
                    } else {//默认
                        result = "unknow";
                    }
                } else {
                    result = "send_code_fail";
                }
            } else if ("2".equals(this.pay_status)) {
                result = "finish_used";
            } else if ("3".equals(this.pay_status)) {
                result = "finish_used";
            } else {//默认
                result = "unknow";
            }
        }
        return result;
    }

    /**
     * Builds a Chinese display label from status and pay_status only, so it can differ from
     * getCustomStatu: pay_status "1" with a failed send still reads as completed here. Returns ""
     * when status is not dead and pay_status is outside "0" to "3", null included.
     */
    public String getCustomStatuDesc() {
        String statuDesc = "";
        // Uses the same case-insensitive cancellation check as getCustomStatu, so both methods
        // agree on cancelled orders.
        if ("dead".equalsIgnoreCase(status)) {
            statuDesc = "已取消";
        } else {
            if ("0".equals(pay_status)) {
                statuDesc = "待支付";
            } else if ("1".equals(pay_status)) {
                statuDesc = "已完成";
            } else if ("2".equals(pay_status)) {
                statuDesc = "已完成";
            } else if ("3".equals(pay_status)) {
                statuDesc = "已完成";
            }
        }
        return statuDesc;
    }


    private String order_id;
    private String sdorder_id;
    private String member_id;
    private String member_name;
    /**
     * Amounts are kept as Strings here, unlike the doubles in Byf_OrderDetailPo, so parse them
     * before doing arithmetic.
     */
    private String total_amount;
    private String payed;
    private String num; //张数
    private String mobile;
    private String createtime;
    private String last_modify;
    private String paytime;

    private String pay_status;  //只有 为0 时候 可以支付 和 取消
    private String status;      // 为 dead 时订单已取消
    /**
     * Read only by getCustomStatu, and only when pay_status is "1" and send_status is "2".
     */
    private String use_status;

    private String source_device;   //设备来源
    private String currency;        //币种
    private String final_amount;    //支付金额
    private String face_amount;     //票面金额
    private String rate_amount;     //费率
    private String seller_id;       //商户 id
    private String seller_bn;
    private String payment_type;    //支付方式
    private String account_type;    //交易账户类型
    private String payment;
    /**
     * Read only by getCustomStatu when pay_status is "1": "2" marks a completed send and any other
     * value a failed one.
     */
    private String send_status;
    private String price;
    private String cashcoupon_id;

    private String use_time;
    /**
     * Starts true for each new object; only setClick_status changes it, and nothing here ties it
     * to pay_status.
     */
    private boolean click_status = true; // 【取消订单】的点击状态控制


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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public String getSource_device() {
        return source_device;
    }

    public void setSource_device(String source_device) {
        this.source_device = source_device;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getFace_amount() {
        return face_amount;
    }

    public void setFace_amount(String face_amount) {
        this.face_amount = face_amount;
    }

    public String getRate_amount() {
        return rate_amount;
    }

    public void setRate_amount(String rate_amount) {
        this.rate_amount = rate_amount;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_bn() {
        return seller_bn;
    }

    public void setSeller_bn(String seller_bn) {
        this.seller_bn = seller_bn;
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

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getSend_status() {
        return send_status;
    }

    public void setSend_status(String send_status) {
        this.send_status = send_status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCashcoupon_id() {
        return cashcoupon_id;
    }

    public void setCashcoupon_id(String cashcoupon_id) {
        this.cashcoupon_id = cashcoupon_id;
    }

    public boolean isClick_status() {
        return click_status;
    }

    public void setClick_status(boolean click_status) {
        this.click_status = click_status;
    }


    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }
}
