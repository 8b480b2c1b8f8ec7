/*
 * Plain data holder for one transaction record. Every field is a String with its own getter and
 * setter, and no value is checked or converted. ParseJson has Gson fill these objects by field
 * name, so each field name, including mid_name with its underscore, must match a key in the JSON
 * records.
 */
package com.oblalor.po;

public class BusiInfo {
	private String accType;
	private String transAmt;
	private String transBakAmt;
	private String transDate;
	private String transTime;
	/**
	 * A record carries totalPage only if its own JSON record has that key; otherwise the field
	 * stays null, like any field missing from a record.
	 */
	private String totalPage;
	private String mid_name;
	private String midShortName;
	
	public String getMid_name() {
		return mid_name;
	}
	public void setMid_name(String mid_name) {
		this.mid_name = mid_name;
	}
	public String getAccType() {
		return accType;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public void setAccType(String accType) {
		this.accType = accType;
	}
	public String getTransAmt() {
		return transAmt;
	}
	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}
	public String getTransBakAmt() {
		return transBakAmt;
	}
	public void setTransBakAmt(String transBakAmt) {
		this.transBakAmt = transBakAmt;
	}
	public String getTransDate() {
		return transDate;
	}
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
	public String getTransTime() {
		return transTime;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	public String getMidShortName() {
		return midShortName;
	}
	public void setMidShortName(String midShortName) {
		this.midShortName = midShortName;
	}
}
