/*
 * Contract for a message: a numeric code plus tags kept in order, looked up by id or by position,
 * and encoded to bytes by toBytes.
 */
package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

/**
 * 报文：编号 + 有序标签
 */
public interface IMessage {

	int getCode();

	void addTag(ITag tag) throws FMCommunicationMessageException;

	/**
	 * 第一个标签号为 id 的标签，没有时返回 null
	 */
	ITag getTag4Id(int id);

	ITag getTag4Index(int index) throws FMCommunicationMessageException;

	int getTagCount();

	boolean isValid();

	byte[] toBytes() throws FMCommunicationMessageException;
}
