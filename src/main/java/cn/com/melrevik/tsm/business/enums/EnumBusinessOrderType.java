/*
 * Order types with ids 1 to 3; getBusinessOrderType4ID returns null for anything else, including
 * 0, so callers must check the result.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 业务订单类型
 */
public enum EnumBusinessOrderType {
	/** 发卡订单 */
	ORDER_TYPE_ISSUE(1),
	/** 充值订单 */
	ORDER_TYPE_RECHARGE(2),
	/** 促销活动订单 */
	ORDER_TYPE_PROMOTION(3);

	private final int id;

	EnumBusinessOrderType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static EnumBusinessOrderType getBusinessOrderType4ID(int id) {
		for (EnumBusinessOrderType t : values()) {
			if (t.id == id) return t;
		}
		return null;
	}
}
