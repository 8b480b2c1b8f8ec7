package cn.com.melrevik.tsm.business.enums;

/**
 * 订单状态
 */
public enum EnumOrderStatus {
	/** 订单不存在 */
	notExist(0),
	/** 等待付款 */
	waitForPay(1),
	/** 已付款 */
	hasPaid(2),
	/** 交易成功 */
	success(3),
	/** 交易失败 */
	failure(4),
	/** 交易状态未知（查询时表示不限状态） */
	unknown(5),
	/** 申请退款中 */
	apilyForRefund(6),
	/** 已退款 */
	hasRefunded(7),
	/** 退款失败 */
	refundFailure(8),
	/** 付款失败 */
	payFailure(9),
	/** 交通卡充值中 */
	recharging(10),
	/** 可疑帐待处理 */
	dubious(11),
	/** 订单关闭 */
	invalid(12),
	/** 交易状态未决 */
	unsettled(13);

	private final int id;

	EnumOrderStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Ids run from 0 to 13 without gaps, and anything outside that range returns null. unknown(5)
	 * is a real status, distinct from this null.
	 */
	public static EnumOrderStatus getOrderStatus4ID(int id) {
		for (EnumOrderStatus s : values()) {
			if (s.id == id) return s;
		}
		return null;
	}
}
