/*
 * Immutable record of one card trade, with every field set by the constructor and no setters;
 * CardManager.readAppRecords builds these with a derived balance.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.tsm.business.enums.EnumTradeType;

/**
 * 卡片交易记录：金额和交易后余额以分为单位，日期 yyyyMMdd，时间 HHmmss
 */
public class CardAppRecord {

	private EnumTradeType tradeType;
	private int amount;
	private int balance;
	private String tradeDate;
	private String tradeTime;

	public EnumTradeType getTradeType() {
		return tradeType;
	}

	public int getAmount() {
		return amount;
	}

	public int getBalance() {
		return balance;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public CardAppRecord(EnumTradeType tradeType, int amount, int balance, String tradeDate, String tradeTime) {
		this.tradeType = tradeType;
		this.amount = amount;
		this.balance = balance;
		this.tradeDate = tradeDate;
		this.tradeTime = tradeTime;
	}
}
