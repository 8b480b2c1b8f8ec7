/*
 * Order categories MAIN, BUSINESS and PAY with ids 1 to 3; there is no lookup by id.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 订单类别
 */
public enum EnumOrderType {
	MAIN(1), BUSINESS(2), PAY(3);

	private final int id;

	EnumOrderType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
