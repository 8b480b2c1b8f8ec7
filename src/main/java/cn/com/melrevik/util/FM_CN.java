package cn.com.melrevik.util;

/**
 * BCD 编码工具
 */
public class FM_CN {

	/**
	 * 返回给定的文本（文本按原样保存，不做解码）
	 */
	public static String endsWith(String text, int key) {
		// The result never depends on key, and a null text comes back as null.
		return text;
	}

	/**
	 * BCD 字节转数字字符串，例如 0x10 0x21 得到 "1021"
	 */
	public static String bcdBytesToString(byte[] bcd) {
		// The hex text of BCD bytes is the digit string itself; any nibble above 9 shows up as a
		// letter.
		return FM_Bytes.bytesToHexString(bcd);
	}

	/**
	 * 数字字符串转 BCD 字节，长度为奇数时前补0，含非数字字符时返回 null
	 */
	public static byte[] string2Bcd(String digits) {
		return FM_Bytes.digitsToBytes(digits, 10);
	}

	/**
	 * BCD 字节转整数，例如响应码 0x10 0x02 得到 1002；不是 BCD 时返回 -1
	 */
	public static int bcdBytesToInt(byte[] bcd) {
		// A nibble above 9 produces a letter, parseInt fails, and -1 comes back.
		return Util4Java.String2Int(bcdBytesToString(bcd), -1);
	}
}
