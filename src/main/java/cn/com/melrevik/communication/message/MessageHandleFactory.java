/*
 * Hands out one lazily built MessageHandler shared by all callers; synchronized so only one is
 * ever created.
 */
package cn.com.melrevik.communication.message;

/**
 * 提供带默认标签定义的报文处理器
 */
public class MessageHandleFactory {

	private static IMessageHandler handler;

	public static synchronized IMessageHandler getMessageHandler() {
		if (handler == null) {
			handler = new MessageHandler();
		}
		return handler;
	}
}
