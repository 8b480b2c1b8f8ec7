/*
 * Fixed two-byte platform response codes, checked against the first two bytes of a platform
 * response.
 */
package cn.com.melrevik.tsm.business.constants;

public class Constants {

	/**
	 * 平台响应码（响应的前2字节）
	 */
	public static class Response4Platform {
		/** 处理成功 */
		public static final byte[] SUCESS = { (byte) 0x90, 0x00 };
		/** 平台要求在卡片上执行随附的脚本，并以 9001 报文回送结果 */
		public static final byte[] CARD_REQUEST = { (byte) 0x90, 0x01 };
	}
}
