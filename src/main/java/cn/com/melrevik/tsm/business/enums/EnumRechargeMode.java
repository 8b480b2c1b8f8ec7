/*
 * Payment channels by id; only UNIONPAY, id 1, is defined.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 支付渠道
 */
public enum EnumRechargeMode {
	/** 银联 */
	UNIONPAY(1);

	private final int id;

	EnumRechargeMode(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
