/*
 * Parses a main order tag into its number and two arrays. Each child of the business list and of
 * the pay list becomes a bean through that bean's own fromTag.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主订单（标签 0x60）：订单号（0x69）、业务订单列表（0x1B）、支付订单列表（0x64）
 */
public class MainOrder {

	private byte[] id;
	/**
	 * Both arrays start empty, so the getters return a zero-length array rather than null when the
	 * tag lacks that list; a repeated list id replaces the earlier array.
	 */
	private BusinessOrder[] businessOrders = new BusinessOrder[0];
	private PayOrder[] payOrders = new PayOrder[0];

	public static MainOrder fromTag(ITag tag) throws FMCommunicationMessageException {
		MainOrder o = new MainOrder();
		for (ITag item : tag.getItemTags()) {
			switch (item.getId()) {
			case 105:
				o.id = item.getBytesVal();
				break;
			case 27: {
				List<BusinessOrder> list = new ArrayList<BusinessOrder>();
				for (ITag t : item.getItemTags()) {
					BusinessOrder b = BusinessOrder.fromTag(t);
					// Entries without an order number come back null from BusinessOrder.fromTag
					// and are left out, so the array can be shorter than the child list.
					if (b != null) list.add(b);
				}
				o.businessOrders = list.toArray(new BusinessOrder[list.size()]);
				break;
			}
			case 100: {
				List<PayOrder> list = new ArrayList<PayOrder>();
				for (ITag t : item.getItemTags()) {
					PayOrder p = PayOrder.fromTag(t);
					if (p != null) list.add(p);
				}
				o.payOrders = list.toArray(new PayOrder[list.size()]);
				break;
			}
			}
		}
		return o;
	}

	public byte[] getId() {
		return id;
	}

	public BusinessOrder[] getBusinessOrders() {
		return businessOrders;
	}

	public PayOrder[] getPayOrders() {
		return payOrders;
	}
}
