/*
 * Holds a card number, an available balance kept as text, and a display switch that starts true;
 * the getters and setters pass values through unchanged.
 */
package com.brivivan.sandlife.activity.model.me;

public class OblaLorPo {
	private String accNo; 			//杉德卡卡号
	private String validBal;		//可用余额
	private boolean isMoneySwitch=true;		//true:显示金额  否则显示*****

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getValidBal() {
		return validBal;
	}

	public void setValidBal(String validBal) {
		this.validBal = validBal;
	}

	public boolean isMoneySwitch() {
		return isMoneySwitch;
	}

	public void setMoneySwitch(boolean isMoneySwitch) {
		this.isMoneySwitch = isMoneySwitch;
	}
}
