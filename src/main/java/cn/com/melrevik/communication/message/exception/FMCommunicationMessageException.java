/*
 * Checked exception for failures while building or parsing messages and tags; it carries only a
 * message through FM_Exception.
 */
package cn.com.melrevik.communication.message.exception;

import cn.com.melrevik.FM_Exception;

/**
 * 报文或标签的组装、解析失败
 */
public class FMCommunicationMessageException extends FM_Exception {

	private static final long serialVersionUID = 1L;

	public FMCommunicationMessageException(String message) {
		super(message);
	}
}
