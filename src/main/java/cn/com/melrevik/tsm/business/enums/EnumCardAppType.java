/*
 * A single card app type, id 1, with no lookup by id.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 卡应用类型
 */
public enum EnumCardAppType {
	/** 上海交通卡 */
	CARD_APP_TYPE_SH_TOUR(1);

	private final int id;

	EnumCardAppType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
