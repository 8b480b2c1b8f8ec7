/*
 * Pairs an integer field number with a text value, with plain getters and setters that do no
 * checks.
 */
package com.brivivan.sandlife.activity.model.po.life;

public class FiledInfoPo {
	private int filedNum;
	private String filedValue;

	public int getFiledNum() {
		return filedNum;
	}

	public void setFiledNum(int filedNum) {
		this.filedNum = filedNum;
	}

	public String getFiledValue() {
		return filedValue;
	}

	public void setFiledValue(String filedValue) {
		this.filedValue = filedValue;
	}
	
	
}
