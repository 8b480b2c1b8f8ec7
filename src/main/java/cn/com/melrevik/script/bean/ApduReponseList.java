/*
 * Wraps a list of card response tags and packs them under one parent tag whose id picks the script
 * being answered. The parent comes from the shared message handler and receives the items in the
 * order they were added to this list.
 */
package cn.com.melrevik.script.bean;

import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.MessageHandleFactory;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

import java.util.ArrayList;

/**
 * 卡片对脚本的响应：每个子标签是一条响应（数据 + SW），子标签号与请求序号相同
 */
public class ApduReponseList extends ArrayList<ITag> {

	private static final long serialVersionUID = 1L;

	/**
	 * 对 0xA1 脚本的响应标签
	 */
	public ITag toTag4A3() throws FMCommunicationMessageException {
		return toTag((byte) 0xA3);
	}

	/**
	 * 对 0xA0 脚本的响应标签
	 */
	public ITag toTag4A2() throws FMCommunicationMessageException {
		return toTag((byte) 0xA2);
	}

	/**
	 * Both public methods route here with a fixed id. Each list element is handed to addValue as
	 * is, and an empty list adds no values to the parent.
	 */
	private ITag toTag(byte id) throws FMCommunicationMessageException {
		IMessageHandler handler = MessageHandleFactory.getMessageHandler();
		ITag tag = handler.createTag(id);
		for (ITag item : this) {
			tag.addValue(item);
		}
		return tag;
	}
}
