package cn.com.melrevik.nfcos.communication.external;

/**
 * 由应用提供的卡片通道（蓝牙手表、手环等），库通过它向卡片发送 APDU
 */
public interface ApduExternalHandler {

	/**
	 * 通道是否被占用：返回 true 时库不使用该通道
	 */
	boolean isConnect();

	/**
	 * Returns false when the channel cannot be opened; the library then sends nothing.
	 */
	boolean connect();

	void disConnect();

	/**
	 * 发送一条 APDU，返回卡片响应（数据 + SW1 SW2），失败返回 null
	 */
	byte[] handle(byte[] request);
}
