/*
 * Represents one transaction history entry as ten strings: serial number, amount, transaction type
 * and subtype, business type and its display name, user id, response text, status name and time.
 * All fields are private, have plain getters and setters, and start null.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * 快刷流水
 * 
 *
 */
public class QsDetail {
	private String busiSerial;//<!-- 交易流水号 -->
	/**
	 * The amount is text with no unit, so parse it before summing or comparing entries.
	 */
	private String accAmt;//<!-- 金额 -->
	/**
	 * TransType and TransSubType begin with a capital letter, but their accessors are getTransType
	 * and setTransType, so bean-style tools see the properties transType and transSubType. The
	 * setters assign without "this" because the parameter name differs only in case.
	 */
	private String TransType;
	private String TransSubType;
	/**
	 * busiType holds a code and busiTypeName its readable label. They are set separately and never
	 * kept in sync.
	 */
	private String busiType;
	private String userId;
	private String respDesc;
	private String statName;
	private String transTime;//<!-- 时间 -->
	private String busiTypeName;
	
	public String getStatName() {
		return statName;
	}
	public void setStatName(String statName) {
		this.statName = statName;
	}
	public String getTransTime() {
		return transTime;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	public String getBusiTypeName() {
		return busiTypeName;
	}
	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}
	public String getBusiSerial() {
		return busiSerial;
	}
	public void setBusiSerial(String busiSerial) {
		this.busiSerial = busiSerial;
	}
	public String getAccAmt() {
		return accAmt;
	}
	public void setAccAmt(String accAmt) {
		this.accAmt = accAmt;
	}
	public String getTransType() {
		return TransType;
	}
	public void setTransType(String transType) {
		TransType = transType;
	}
	public String getTransSubType() {
		return TransSubType;
	}
	public void setTransSubType(String transSubType) {
		TransSubType = transSubType;
	}
	public String getBusiType() {
		return busiType;
	}
	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRespDesc() {
		return respDesc;
	}
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	
	
}
