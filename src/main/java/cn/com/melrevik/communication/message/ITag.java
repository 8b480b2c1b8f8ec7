/*
 * Contract for one TLV tag: an id, a value built up by the addValue overloads, and typed getters
 * that each read that same stored value as bytes, text, an integer or nested tags.
 */
package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

/**
 * TLV 标签。addValue 按标签类型编码并追加到已有的值之后
 */
public interface ITag {

	byte getId();

	void addValue(int value) throws FMCommunicationMessageException;

	void addValue(String value) throws FMCommunicationMessageException;

	void addValue(byte[] value) throws FMCommunicationMessageException;

	/**
	 * 追加一个子标签（按 TLV 编码）
	 */
	void addValue(ITag tag) throws FMCommunicationMessageException;

	byte[] getBytesVal();

	String getStringVal();

	int getIntVal();

	/**
	 * 把值解析为子标签序列
	 */
	ITag[] getItemTags() throws FMCommunicationMessageException;

	/**
	 * 有值即为有效
	 */
	boolean isValid();

	/**
	 * 标签号 + 长度 + 值
	 */
	byte[] toBytes();
}
