/*
 * Holds a bank card's bank name, account number, holder's real name and card number as strings,
 * with plain accessors and a toString that lists all four. It is Serializable, so it can be passed
 * between components.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/**
 * 主要用于提现用。
 * 
 *
 */
public class QsCard implements Serializable{
	private String accBankof;//":"中国银行总行",
	/**
	 * bankAccNum and cardNumber are separate fields, and nothing copies one into the other or
	 * checks that they match.
	 */
	private String bankAccNum;//账号
	private String realUsername;//真实姓名
	private String cardNumber;
	public String getAccBankof() {
		return accBankof;
	}
	public void setAccBankof(String accBankof) {
		this.accBankof = accBankof;
	}
	public String getBankAccNum() {
		return bankAccNum;
	}
	public void setBankAccNum(String bankAccNum) {
		this.bankAccNum = bankAccNum;
	}
	public String getRealUsername() {
		return realUsername;
	}
	public void setRealUsername(String realUsername) {
		this.realUsername = realUsername;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	/**
	 * Prints every field, including the name and both numbers, exactly as stored.
	 */
	@Override
	public String toString() {
		return "QsCard [accBankof=" + accBankof + ", bankAccNum=" + bankAccNum
				+ ", realUsername=" + realUsername + ", cardNumber="
				+ cardNumber + "]";
	}
	
}
