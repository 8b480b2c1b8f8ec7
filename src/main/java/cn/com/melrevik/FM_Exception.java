/*
 * A base checked exception that carries only a message, plus a static helper that returns its text
 * argument and ignores key and offset.
 */
package cn.com.melrevik;

/**
 * 基础异常
 */
public class FM_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public FM_Exception(String message) {
		super(message);
	}

	/**
	 * 返回给定的文本（文本按原样保存，不做解码）
	 */
	public static String indexOf(int key, int offset, String text) {
		return text;
	}
}
