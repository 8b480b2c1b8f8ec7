/*
 * Each call looks up the Logger named by the tag and logs at FINE, INFO, WARNING or SEVERE. FINE
 * is below the default INFO threshold, so debug output appears only if configured.
 */
package cn.com.melrevik.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志输出，按 TAG 写入 java.util.logging
 */
public class FMLog {

	public void debug(String tag, String msg) {
		Logger.getLogger(tag).log(Level.FINE, msg);
	}

	public void info(String tag, String msg) {
		Logger.getLogger(tag).log(Level.INFO, msg);
	}

	public void warn(String tag, String msg) {
		Logger.getLogger(tag).log(Level.WARNING, msg);
	}

	public void error(String tag, String msg) {
		Logger.getLogger(tag).log(Level.SEVERE, msg);
	}
}
