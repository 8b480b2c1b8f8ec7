/*
 * Checked failure of card script handling that carries a ScriptHandleExceptionType beside the
 * message, so a caller can use getType to tell an aborted run from bad script content or a bad
 * card response.
 */
package cn.com.melrevik.script.exception;

import cn.com.melrevik.FM_Exception;

/**
 * 卡片脚本执行失败
 */
public class FMScriptHandleException extends FM_Exception {

	private static final long serialVersionUID = 1L;

	public enum ScriptHandleExceptionType {
		/** 通道已关闭，脚本被中止 */
		STOPED,
		/** 脚本内容或卡片响应不正确 */
		EXECUTE_ERROR
	}

	/**
	 * Set once in the constructor; it is null if the caller passes null.
	 */
	private final ScriptHandleExceptionType type;

	public FMScriptHandleException(ScriptHandleExceptionType type, String message) {
		super(message);
		this.type = type;
	}

	public ScriptHandleExceptionType getType() {
		return type;
	}
}
