/*
 * Holds one queried utility bill as text fields: its query number, billing period, account name,
 * amounts paid and owed, late fee, handling fee, fee ratio and insurance choice. Every field
 * starts as an empty string, so a getter returns "" rather than null until its setter is called.
 * It implements Serializable so a whole bill can be stored or passed as one object. No field is
 * parsed or checked here; amounts and dates stay as received text.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.io.Serializable;

public  class LifeAccountPo implements Serializable {
	private String uniqueNo="";/*账单查询唯一编号*/
	private String beginDate="";//账期开始
	private String payAmount="";/*账单金额*/
	private String customerName="";/*户名*/
	private String balance="";/*已支付金额*/
	private String sand_amount="";/*欠费金额*/
	private String billDate="";/*账期*/
	private String contractNo="";/*缴费识别号*/
	private String endDate="";//月份结束
	private String lateFee="";//滞纳金
	private String sand_fee="";//手续费
	/**
	 * Only the text is kept; any use as a number must parse it first.
	 */
	private String ratio="";//费率(百分之几)
	private String isBaoxian = "";//是否选中保险0不选1选中
	public String getPayAmount() {
		return payAmount;
	}
	/**
	 * Stores the value as given; passing null replaces the "" default, so later reads can return
	 * null.
	 */
	public void setPayAmount(String payAmount) {
		
		this.payAmount = payAmount;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		
		this.customerName = customerName;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getSand_amount() {
		return sand_amount;
	}
	public void setSand_amount(String sand_amount) {
		this.sand_amount = sand_amount;
	}
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getContractNo() {
		return contractNo;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}
	public String getUniqueNo() {
		return uniqueNo;
	}
	public void setUniqueNo(String uniqueNo) {
		this.uniqueNo = uniqueNo;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		
		this.endDate = endDate;
	}
	public String getLateFee() {
		return lateFee;
	}
	public void setLateFee(String lateFee) {
		this.lateFee = lateFee;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getSand_fee() {
		return sand_fee;
	}
	public void setSand_fee(String sand_fee) {
		this.sand_fee = sand_fee;
	}
	public String getRatio() {
		return ratio;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public String getIsBaoxian() {
		return isBaoxian;
	}
	/**
	 * Any string is accepted, not only "0" or "1".
	 */
	public void setIsBaoxian(String isBaoxian) {
		this.isBaoxian = isBaoxian;
	}
}
