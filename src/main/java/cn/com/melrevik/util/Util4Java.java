/*
 * Helpers that turn a throwable into its stack-trace text and parse an int with a fallback value.
 */
package cn.com.melrevik.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Util4Java {

	/**
	 * 异常的完整堆栈信息
	 */
	public static String getExceptionInfo(Throwable e) {
		if (e == null) return "";
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * 字符串转整数，不能转换时返回 defaultValue
	 */
	public static int String2Int(String value, int defaultValue) {
		if (value == null) return defaultValue;
		try {
			// Trims first, so " 42 " gives 42; "4.2" or an out-of-range value gives defaultValue.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
