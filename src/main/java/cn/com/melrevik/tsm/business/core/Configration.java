/*
 * Holds the order source and company code given at construction; both fields are final, so an
 * instance never changes.
 */
package cn.com.melrevik.tsm.business.core;

/**
 * 平台参数：订单来源标识和企业编码
 */
public class Configration {

	private final byte orderSource;
	private final String companyCode;

	public Configration(byte orderSource, String companyCode) {
		this.orderSource = orderSource;
		this.companyCode = companyCode;
	}

	/**
	 * 订单来源，0 表示未设置
	 */
	public byte getOrderSource() {
		return orderSource;
	}

	/**
	 * 企业编码，未设置时为 null
	 */
	public String getCompanyCode() {
		return companyCode;
	}
}
