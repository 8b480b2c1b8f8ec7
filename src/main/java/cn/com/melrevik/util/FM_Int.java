/*
 * Returns the text argument as given; key plays no part.
 */
package cn.com.melrevik.util;

public class FM_Int {

	/**
	 * 返回给定的文本（文本按原样保存，不做解码）
	 */
	public static String insert(int key, String text) {
		return text;
	}
}
