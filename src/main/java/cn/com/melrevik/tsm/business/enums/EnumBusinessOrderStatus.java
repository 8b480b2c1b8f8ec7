/*
 * Order states with ids 0 to 2; getBusinessOrderStatus4ID scans the constants in order and returns
 * null for any other id, e.g. 3.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 卡片业务订单状态
 */
public enum EnumBusinessOrderStatus {
	/** 无业务订单 */
	NONE(0),
	/** 有进行中的业务订单 */
	PROCESSING(1),
	/** 业务订单已完成 */
	FINISHED(2);

	private final int id;

	EnumBusinessOrderStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static EnumBusinessOrderStatus getBusinessOrderStatus4ID(int id) {
		for (EnumBusinessOrderStatus s : values()) {
			if (s.id == id) return s;
		}
		return null;
	}
}
