/*
 * Returns the text argument unchanged, whatever the key is.
 */
package cn.com.melrevik.util;

public class FM_Long {

	/**
	 * 返回给定的文本（文本按原样保存，不做解码）
	 */
	public static String regionMatches(String text, int key) {
		return text;
	}
}
