/*
 * Carries one payment option as a mode, name, info text and a display flag kept as a string, plus
 * a fee amount.
 */
package com.brivivan.sandlife.activity.model.po.byf;

public class PaymentModePo {
	private String payment_mode;// 常规支付类型
	private String payment_name;
	private String payment_info;
	private String payment_use_book;// 是否显示优惠支付
	/**
	 * Held as a primitive int, unlike the string amounts in the order record, so it reads 0 when
	 * never set and cannot express fractions.
	 */
	private int rate_amount;

	public String getPayment_mode() {
		return payment_mode;
	}

	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getPayment_info() {
		return payment_info;
	}

	public void setPayment_info(String payment_info) {
		this.payment_info = payment_info;
	}

	public String getPayment_use_book() {
		return payment_use_book;
	}

	public void setPayment_use_book(String payment_use_book) {
		this.payment_use_book = payment_use_book;
	}

	public int getRate_amount() {
		return rate_amount;
	}

	public void setRate_amount(int rate_amount) {
		this.rate_amount = rate_amount;
	}

}
