/*
 * Holds a pre-deposit total and balance as plain ints set through setters.
 */
package cn.com.melrevik.tsm.business.bean;

/**
 * 预存款：总额与余额（分）
 */
public class PreDepositInfo {

	private int total;
	private int balance;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
