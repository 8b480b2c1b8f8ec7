/*
 * Parses a pay order tag, keeping the channel from child 13 and the third-party pay string from
 * child 25, and ignoring all other children.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

/**
 * 支付订单（标签 0x63）：支付渠道（0x0D）和第三方支付参数（0x19）
 */
public class PayOrder {

	private int channel;
	private String thirdPayInfo;

	public static PayOrder fromTag(ITag tag) throws FMCommunicationMessageException {
		PayOrder o = new PayOrder();
		for (ITag item : tag.getItemTags()) {
			if (item.getId() == 13) {
				o.channel = item.getIntVal();
			} else if (item.getId() == 25) {
				o.thirdPayInfo = item.getStringVal();
			}
		}
		// Unlike BusinessOrder, this never returns null: when neither child is present, the
		// channel stays 0 and the pay string null.
		return o;
	}

	public int getChannel() {
		return channel;
	}

	public String getThirdPayInfo() {
		return thirdPayInfo;
	}
}
