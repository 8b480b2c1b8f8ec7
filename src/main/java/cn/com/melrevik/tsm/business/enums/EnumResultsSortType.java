/*
 * Sort directions as ids: ASC is 0, DESC is 1.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 结果排序
 */
public enum EnumResultsSortType {
	ASC(0), DESC(1);

	private final int id;

	EnumResultsSortType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
