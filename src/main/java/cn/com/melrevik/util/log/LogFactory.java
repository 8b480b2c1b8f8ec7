/*
 * An eagerly built singleton whose getLog returns the same FMLog to every caller.
 */
package cn.com.melrevik.util.log;

public class LogFactory {

	private static final LogFactory instance = new LogFactory();

	private final FMLog log = new FMLog();

	public static LogFactory getInstance() {
		return instance;
	}

	public FMLog getLog() {
		return log;
	}
}
