/*
 * Keeps TCP connections to TSM platforms in a map keyed by the "host:port" text and exchanges
 * length-prefixed messages over them. interaction opens the connection through businessReady when
 * needed, writes a 4-byte big-endian length and the request, then reads a length and that many
 * bytes. Each failure goes through throwExceptionAndClose, which closes the connections, calls
 * businessFinish and throws. The map and the card handler are guarded by the instance lock, since
 * every method touching them is synchronized.
 */
package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.MessageHandleFactory;
import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.log.FMLog;
import cn.com.melrevik.util.log.LogFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * 与 TSM 平台和卡片交互的基础服务。
 * 平台连接为 TCP：每个报文前加4字节大端长度，平台的响应同样如此，响应前2字节为响应码。
 * 连接在 businessReady 时建立并保持到登出、断开或出错为止。
 */
public class CardBusinessBasic {

	/**
	 * TSM 平台地址（host:port），取系统属性 tsm.server，默认为本机
	 */
	public static volatile String serverAddress = System.getProperty("tsm.server", "127.0.0.1:9010");

	/**
	 * Serves as both the connect timeout and the read timeout, in milliseconds. A platform silent
	 * for 30 s makes the read throw, and the connection is closed.
	 */
	private static final int TIMEOUT_MS = 30000;
	/**
	 * This is the largest accepted response, 1 << 20 = 1048576 bytes.
	 */
	private static final int MAX_RESPONSE = 1 << 20;

	private final String logTag = CardBusinessBasic.class.getName();
	private final FMLog logger = LogFactory.getInstance().getLog();
	private final IMessageHandler messageHandler = MessageHandleFactory.getMessageHandler();
	/**
	 * The int property is narrowed to a byte, so larger values wrap: 300 becomes 44 (300 − 256).
	 */
	private final Configration configration = new Configration(
			(byte) Integer.getInteger("tsm.orderSource", 0).intValue(), System.getProperty("tsm.companyCode"));
	private final Map<String, Socket> sessions = new HashMap<String, Socket>();
	private ApduHandler apduHandler;

	public IMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public Configration getConfigration() {
		return configration;
	}

	public synchronized void setApduHandler(ApduHandler apduHandler) {
		this.apduHandler = apduHandler;
	}

	public synchronized ApduHandler getApduHandler() {
		return apduHandler;
	}

	/**
	 * 执行平台下发脚本的卡片通道
	 */
	public synchronized ApduHandler getScriptHandler() {
		return apduHandler;
	}

	/**
	 * 处理该业务的平台地址；未配置平台时返回 null
	 */
	public String getServer4Business(int businessCode) {
		String address = serverAddress;
		// Read once into a local so the check and the result see the same value even if
		// serverAddress changes meanwhile; businessCode does not affect the result.
		return address == null || address.length() == 0 ? null : address;
	}

	/**
	 * 业务开始：没有到该平台的连接时建立连接
	 */
	public synchronized void businessReady(String businessName, String server) throws BusinessException {
		if (sessions.get(server) != null) return;
		try {
			int colon = server.lastIndexOf(':');
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(server.substring(0, colon),
					Integer.parseInt(server.substring(colon + 1))), TIMEOUT_MS);
			socket.setSoTimeout(TIMEOUT_MS);
			sessions.put(server, socket);
		} catch (IOException | RuntimeException e) {
			logger.warn(logTag, businessName + ": " + server + " " + e);
			throwExceptionAndClose(businessName, BusinessException.ErrorMessage.local_communication_connect_fail, false);
		}
	}

	/**
	 * 发送一个请求报文并返回平台响应（至少2字节响应码）。失败时关闭连接，releaseCard 为 true 时同时释放卡片通道
	 */
	public synchronized byte[] interaction(byte[] request, String businessName, boolean releaseCard, String server)
			throws BusinessException {
		if (request == null) {
			// throwExceptionAndClose always throws, so a null request never reaches the send
			// below.
			throwExceptionAndClose(businessName, BusinessException.ErrorMessage.local_message_message_handle_exception, releaseCard);
		}
		businessReady(businessName, server);
		byte[] response = null;
		try {
			Socket socket = sessions.get(server);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(request.length);
			out.write(request);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int len = in.readInt();
			// Two bytes is the minimum because the response code takes them; a shorter or larger
			// length leaves response null.
			if (len >= 2 && len <= MAX_RESPONSE) {
				response = new byte[len];
				in.readFully(response);
			}
		} catch (IOException e) {
			logger.warn(logTag, businessName + ": " + e);
			throwExceptionAndClose(businessName, BusinessException.ErrorMessage.local_communication_connect_fail, releaseCard);
		}
		if (response == null) {
			throwExceptionAndClose(businessName, BusinessException.ErrorMessage.local_communication_invalid_response, releaseCard);
		}
		return response;
	}

	/**
	 * 业务结束：releaseCard 为 true 时释放卡片通道，平台连接保留
	 */
	public synchronized void businessFinish(boolean releaseCard) {
		if (releaseCard && apduHandler != null) {
			apduHandler.close();
		}
	}

	/**
	 * 关闭平台连接（releaseCard 为 true 时同时释放卡片通道）并抛出业务异常
	 */
	public synchronized void throwExceptionAndClose(String description, BusinessException.ErrorMessage errorMessage,
			boolean releaseCard) throws BusinessException {
		// Keys are copied first because disconnect removes entries from the map; every platform
		// connection is closed, not only the failing one.
		for (String server : sessions.keySet().toArray(new String[0])) {
			disconnect(server);
		}
		businessFinish(releaseCard);
		throw new BusinessException(description, errorMessage);
	}

	/**
	 * 登出：结束与该平台的会话。没有会话时返回 false
	 */
	public synchronized boolean logoutServer(String server) {
		if (sessions.get(server) == null) return false;
		disconnect(server);
		return true;
	}

	public synchronized void disconnect(String server) {
		// Removed before closing, so the entry is gone even when close throws; an unknown server
		// does nothing.
		Socket socket = sessions.remove(server);
		if (socket == null) return;
		try {
			socket.close();
		} catch (IOException e) {
			logger.warn(logTag, server + ": " + e);
		}
	}
}
