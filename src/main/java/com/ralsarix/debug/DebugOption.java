/*
 * Global debug switches that other code reads. They are public, static and non-final, so they can
 * be changed at runtime and every reader sees the current value.
 */
package com.ralsarix.debug;

/**
 * 调试用参数
 */
public class DebugOption {
	
	/**
	 * 是否开启详细的日志流输出
	 */
	public static boolean isEnableDetialLog = true;
	/**
	 * 是否开启SAND 流程调试相关的LOG输出
	 */
	public static boolean isEnableSandDebug = false;
	
	/**
	 * 是否开启SAND 流程参数默认值
	 */
	public static boolean isDefaultSandParam = true;
	
	/**
	 * 是否开启将日志写入文件的功能
	 */
	public static boolean isEnableLogFile = false;
	
	/**
	 * 写入文件的日志记录等级，和 iOutputMsgLv类似
	 */
	public static int iWriteFileMsgLv = android.util.Log.WARN;
	
	/**
	 * CEC 不使能
	 */
	public static boolean isDisableSound = false;
	public static boolean isDisableVibrate = false;

    public static int iOutputMsgLv = android.util.Log.VERBOSE;
}
