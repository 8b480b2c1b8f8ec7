/*
 * Holds a verification code and its serial as strings, filled only through setters.
 */
package cn.com.melrevik.tsm.business.bean;

/**
 * 验证码
 */
public class IdentifyingCode {

	private String code;
	private String serial;

	public void setCode(String code) {
		this.code = code;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}
