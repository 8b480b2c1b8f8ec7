/*
 * Holds one business order parsed from a tag. fromTag walks the child tags once, routes each by
 * its id into a field, and ignores ids it does not know. MainOrder calls it for each child of its
 * business order list and drops the nulls. Card number, IO type, serial and terminal have setters
 * but no getters in this class.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.util.FM_Bytes;

/**
 * 业务订单（标签 0x1A）
 */
public class BusinessOrder {

	private byte[] order;
	private byte[] mainOrder;
	private EnumBusinessOrderType businessOrderType;
	private EnumOrderStatus tradeState;
	private int amount;
	private int payChannel;
	private int invoiceStatus;
	private String tradeDate;
	private String tradeTime;
	private byte[] cardNo;
	private EnumCardIoType cardIoType;
	private int serialNo;
	private byte[] terminalNo;

	/**
	 * 由业务订单标签的子标签构造；没有订单号时返回 null
	 */
	public static BusinessOrder fromTag(ITag tag) throws FMCommunicationMessageException {
		BusinessOrder o = new BusinessOrder();
		// A repeated id overwrites the earlier value, since each case only assigns; the last child
		// with that id wins.
		for (ITag item : tag.getItemTags()) {
			switch (item.getId()) {
			case 15:
				// The card number, and the terminal number under id 23, arrive as hex strings and
				// are stored as bytes via hexStringToBytes.
				o.setCardNo(FM_Bytes.hexStringToBytes(item.getStringVal()));
				break;
			case 16:
				// Amount and serial (id 22) come from raw bytes through bytesToInt, not from
				// getIntVal as the enum and channel fields do.
				o.setAmount(FM_Bytes.bytesToInt(item.getBytesVal()));
				break;
			case 47:
				o.setCardIoType(EnumCardIoType.getCardIoType(item.getIntVal()));
				break;
			case 13:
				o.setPayChannel(item.getIntVal());
				break;
			case 17:
				o.setOrder(item.getBytesVal());
				break;
			case 22:
				o.setSerialNo(FM_Bytes.bytesToInt(item.getBytesVal()));
				break;
			case 21:
				o.setTradeState(EnumOrderStatus.getOrderStatus4ID(item.getIntVal()));
				break;
			case 23:
				o.setTerminalNo(FM_Bytes.hexStringToBytes(item.getStringVal()));
				break;
			case 19:
				o.setTradeDate(item.getStringVal());
				break;
			case 20:
				o.setTradeTime(item.getStringVal());
				break;
			case 24:
				o.setInvoiceStatus(item.getIntVal());
				break;
			case 72:
				// Neither the type nor mainOrder has a setter, so the parser assigns those fields
				// directly.
				o.businessOrderType = EnumBusinessOrderType.getBusinessOrderType4ID(item.getIntVal());
				break;
			case 105:
				o.mainOrder = item.getBytesVal();
				break;
			}
		}
		// The order number (id 17) is the one required field; without it the whole entry is
		// discarded, and MainOrder relies on this to skip such children.
		return o.order == null ? null : o;
	}

	public byte[] getOrder() {
		return order;
	}

	public void setOrder(byte[] order) {
		this.order = order;
	}

	public byte[] getMainOrder() {
		return mainOrder;
	}

	public EnumBusinessOrderType getBusinessOrderType() {
		return businessOrderType;
	}

	public EnumOrderStatus getTradeState() {
		return tradeState;
	}

	public void setTradeState(EnumOrderStatus tradeState) {
		this.tradeState = tradeState;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}

	public int getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(int invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setCardNo(byte[] cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardIoType(EnumCardIoType cardIoType) {
		this.cardIoType = cardIoType;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public void setTerminalNo(byte[] terminalNo) {
		this.terminalNo = terminalNo;
	}
}
