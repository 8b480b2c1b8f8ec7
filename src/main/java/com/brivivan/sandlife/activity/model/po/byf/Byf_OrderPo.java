/*
 * Holds one order record as plain string fields and turns its raw status and pay_status pair into
 * one of four app-level states. getCustomStatu and getCustomStatuDesc read only those two fields
 * and run the same checks. A status of dead wins first; then pay_status 0 or 1 is paired with
 * status active or finish, all compared ignoring case. No other state is kept and no call order
 * matters, and any other combination yields an empty string.
 */
package com.brivivan.sandlife.activity.model.po.byf;

import com.brivivan.sandlife.activity.util.StringUtil;

public class Byf_OrderPo {
	/**
	 * These four values are the only non-empty results getCustomStatu can return.
	 */
	public static final String STATU_CANCEL = "cancel";// 挂起,已取消
	public static final String STATU_NO_PAY = "no_pay";// 待支付
	public static final String STATU_FINISH_NOT_USE = "finish_not_use";// 支付完成，未使用
	public static final String STATU_FINISH_USED = "finish_used";// 已完成
	private String order_id;
	private String sdorder_id;
	private String member_id;
	private String member_name;
	/**
	 * Amounts, counts and times are all kept as strings, so any arithmetic or date handling needs
	 * parsing by the caller.
	 */
	private String total_amount;
	private String payed;
	private String num;
	private String mobile;
	private String createtime;
	private String last_modify;
	private String paytime;
	private String pay_status;
	private String status;
	private String source_device;

	private String currency;// 货币种类
	private String final_amount;// 实付金额，不含手续费
	private String face_amount;// 账面价值
	private String rate_amount;// 手续费金额

	private String seller_id;// 由接口返回
	private String seller_bn;// 由接口返回
	private String payment_type;// 由接口返回
	private String account_type;// 由接口返回
	private String payment;// 由接口返回

	/**
	 * 根据status与pay_status获取自定义的状态
	 * 
	 * @return STATU_CANCEL, STATU_NO_PAY, STATU_FINISH_NOT_USE, STATU_FINISH_USED 或空字符串
	 */
	public String getCustomStatu() {
		// Cancellation is checked first, so status dead gives STATU_CANCEL whatever pay_status
		// holds; for example, status DEAD with pay_status 1 still returns cancel. Calling
		// equalsIgnoreCase on the literal also returns false for a null status rather than
		// throwing.
		if ("dead".equalsIgnoreCase(this.status)) {
			return Byf_OrderPo.STATU_CANCEL;
		} else {
			// Keep this check ahead of the switch, because switching on a null String throws
			// NullPointerException.
			if (StringUtil.isNotBlank(this.pay_status)) {
				switch (pay_status) {
				// An unpaid order counts only while status is active; pay_status 0 with status
				// finish breaks out and ends up as the empty string.
				case "0":// 待支付
					if ("active".equalsIgnoreCase(this.status)) {
						return Byf_OrderPo.STATU_NO_PAY;
					}
					break;
				// Paid orders split by status: active means paid but not used, and finish means
				// used. For example, pay_status 1 with status Finish returns finish_used.
				case "1":// 已支付
					if ("active".equalsIgnoreCase(this.status)) {
						return Byf_OrderPo.STATU_FINISH_NOT_USE;
					} else if ("finish".equalsIgnoreCase(this.status)) {
						return Byf_OrderPo.STATU_FINISH_USED;
					}
					break;
				}
			}
		}
		// Reached for any pair not matched above, such as pay_status 2 or an unpaid order that is
		// not active.
		return "";
	}

	/**
	 * 获取自定义的售卡状态描述
	 */
	public String getCustomStatuDesc() {
		// Follows the same order of checks as getCustomStatu but returns display text instead of a
		// constant.
		if ("dead".equalsIgnoreCase(this.status)) {
			return "已取消";
		} else {
			if (StringUtil.isNotBlank(this.pay_status)) {
				switch (pay_status) {
				case "0":// 待支付
					if ("active".equalsIgnoreCase(this.status)) {
						return "待支付";
					}
					break;
				case "1":// 已支付
					// Unlike getCustomStatu, active and finish map to the same text here, so a
					// paid but unused order and a used one read alike.
					if ("active".equalsIgnoreCase(this.status)
							|| "finish".equalsIgnoreCase(this.status)) {
						return "已完成";
					}
					break;
				}
			}
		}
		return "";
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

}
