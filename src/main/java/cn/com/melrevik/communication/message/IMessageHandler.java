package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;

import java.io.InputStream;

/**
 * 报文处理器：按标签定义创建报文和标签，解析平台返回的报文
 */
public interface IMessageHandler {

	/**
	 * 创建一个空报文
	 * @param code 报文编号
	 */
	IMessage createMessage(int code);

	/**
	 * 按给定编号解析报文体（不含编号的 TLV 序列）
	 */
	IMessage createMessage(int code, byte[] body) throws FMCommunicationMessageException;

	/**
	 * 解析完整报文：2字节 BCD 编号 + TLV 序列
	 */
	IMessage createMessage(byte[] data) throws FMCommunicationMessageException;

	/**
	 * 创建一个空标签，值的类型取自标签定义
	 */
	ITag createTag(byte id);

	/**
	 * 读入标签定义，每行：标签号(十六进制) 类型(ETagType) [整数字节数]，# 开头为注释
	 */
	void loadDefine(InputStream in) throws FMCommunicationMessageException;
}
