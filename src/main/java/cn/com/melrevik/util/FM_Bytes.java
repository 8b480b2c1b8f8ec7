/*
 * Conversions between bytes, hex text and big-endian integers. digitsToBytes also serves decimal
 * BCD parsing through its radix argument.
 */
package cn.com.melrevik.util;

/**
 * 字节数组与十六进制字符串、整数之间的转换
 */
public class FM_Bytes {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * 字节数组转大写十六进制字符串，null 返回 null
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null) return null;
		char[] out = new char[src.length * 2];
		for (int i = 0; i < src.length; i++) {
			// Masking after the shift undoes sign extension: byte 0xAB shifted right is negative,
			// but & 0x0F leaves 0xA.
			out[i * 2] = HEX[(src[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[src[i] & 0x0F];
		}
		return new String(out);
	}

	/**
	 * 十六进制字符串转字节数组；长度为奇数时前补0，含非十六进制字符时返回 null
	 */
	public static byte[] hexStringToBytes(String hex) {
		return digitsToBytes(hex, 16);
	}

	/**
	 * 每字节两位数字（radix 进制）的字符串转字节数组
	 */
	static byte[] digitsToBytes(String digits, int radix) {
		if (digits == null) return null;
		// Padding keeps whole bytes: "ABC" becomes "0ABC", giving 0x0A 0xBC.
		if (digits.length() % 2 != 0) digits = "0" + digits;
		byte[] out = new byte[digits.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(digits.charAt(i * 2), radix);
			int lo = Character.digit(digits.charAt(i * 2 + 1), radix);
			if (hi < 0 || lo < 0) return null;
			// Packs two digits into one byte for either radix, so decimal "21" gives 0x21.
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	/**
	 * 整数按大端序转为 len 字节，len 大于4时高位补0
	 */
	public static byte[] intToBytes(int value, int len) {
		byte[] out = new byte[len];
		for (int i = 0; i < len && i < 4; i++) {
			// Fills from the last byte: intToBytes(0x1234, 3) gives 00 12 34. When len is below 4,
			// the high bytes are dropped.
			out[len - 1 - i] = (byte) (value >>> (8 * i));
		}
		return out;
	}

	/**
	 * 大端序字节数组转整数（取最后4字节），null 或空数组为0
	 */
	public static int bytesToInt(byte[] src) {
		return (int) bytesToLong(src);
	}

	/**
	 * 大端序字节数组转长整数（取最后8字节），null 或空数组为0
	 */
	public static long bytesToLong(byte[] src) {
		long v = 0;
		if (src == null) return v;
		// Only the last 8 bytes fit in a long. bytesToInt then keeps the low 32 bits, which are
		// the last 4 bytes.
		for (int i = Math.max(0, src.length - 8); i < src.length; i++) {
			v = (v << 8) | (src[i] & 0xFF);
		}
		return v;
	}
}
