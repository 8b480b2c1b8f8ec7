/*
 * Returns the text argument unchanged, whatever key and offset are.
 */
package cn.com.melrevik.util;

public class BCCUtil {

	/**
	 * 返回给定的文本（文本按原样保存，不做解码）
	 */
	public static String startsWith(String text, int key, int offset) {
		return text;
	}
}
