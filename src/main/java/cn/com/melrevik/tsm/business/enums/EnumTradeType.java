/*
 * Trade-type bytes of card records, ids 0x01 to 0x0D with no gaps. getTradeType4ID scans the
 * constants, so 0x00 or anything above 0x0D gives null.
 */
package cn.com.melrevik.tsm.business.enums;

/**
 * 卡片交易记录的交易类型（记录中的交易类型字节）
 */
public enum EnumTradeType {
	bus(0x01), privilege(0x02), subwayConsumption(0x03), subwayUpdate(0x04), maglev(0x05),
	/** 充资 */
	recharge(0x06),
	ferry(0x07), taxi(0x08), expressway(0x09), park(0x0A), gasStation(0x0B),
	/** 网上充资 */
	onlineRecharge(0x0C),
	onlineConsumption(0x0D);

	private final int id;

	EnumTradeType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static EnumTradeType getTradeType4ID(int id) {
		for (EnumTradeType t : values()) {
			if (t.id == id) return t;
		}
		return null;
	}
}
