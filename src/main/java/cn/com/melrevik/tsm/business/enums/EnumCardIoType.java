/*
 * Card link modes with ids 1 and 2; getCardIoType scans the constants and returns null for any
 * other id.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 卡片联机方式
 */
public enum EnumCardIoType {
	/** 卡片在终端内（SE） */
	CARD_IO_TYPE_IN(1),
	/** 外接卡片（NFC、蓝牙设备） */
	CARD_IO_TYPE_OUT(2);

	private final int id;

	EnumCardIoType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static EnumCardIoType getCardIoType(int id) {
		for (EnumCardIoType t : values()) {
			if (t.id == id) return t;
		}
		return null;
	}
}
