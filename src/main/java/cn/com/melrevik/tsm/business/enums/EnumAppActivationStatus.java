/*
 * Activation states with integer ids; getActivationStatus4ID scans every constant and returns null
 * for an id other than 0 or 1.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 卡应用激活状态
 */
public enum EnumAppActivationStatus {
	NOT_ACTIVATED(0), ACTIVATED(1);

	private final int id;

	EnumAppActivationStatus(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static EnumAppActivationStatus getActivationStatus4ID(int id) {
		for (EnumAppActivationStatus s : values()) {
			if (s.id == id) return s;
		}
		return null;
	}
}
