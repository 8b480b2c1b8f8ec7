/*
 * Describes one account and its balances as strings: account number, type and status, several
 * frozen, available, withdrawable and credit balances, joint-project fields and an activity income
 * figure. The fields are private behind plain getters and setters, and toString prints all of them
 * on one line for logging. The trailing field comments show sample values, not defaults, so every
 * field starts null until it is set.
 */
package com.brivivan.sandlife.activity.model.po;

/**
 * Unlike the card and QR records in this package, this class does not implement Serializable.
 */
public class QsAccount {
	private String accountNo;//银行账户号
	/**
	 * Compare against the sample codes as exact strings with equals, because no enum or check
	 * rejects any other value.
	 */
	private String accType;//":"ACCT01",          //账户类型    ACCT01 钱包账户、 ACCT04：口碑收益账户
	/**
	 * A null status matches neither sample code, so a caller that tests only for "01" treats an
	 * unset status as not normal.
	 */
	private String status;//":"00",                //状态        延用原信用卡状态取值，01正常状态；00非正常
	private String busiFreezeBal;//":"0",       //业务冻结余额
	private String ctuFreezeBal;//":"0",        //客户冻结余额
	private String accLimit;//":"0",            //剩余提现额度
	/**
	 * validBal, curBal and wtdrwBal are independent strings. Nothing here keeps the available or
	 * withdrawable balance at or below the current balance, so any such rule must be checked by
	 * the caller.
	 */
	private String validBal;//可用余额
	private String curBal;//当前余额
	private String wtdrwBal;//当前可提现余额
	/**
	 * tnFreezeBal is the only balance without a sample value, but toString prints it like the
	 * rest.
	 */
	private String tnFreezeBal;
	private String creditBal;//":"0"             //授信额度
	private String jointBal;//":"0"              //<!-- 联盈可用余额 -->
	private String projectCategory;//":"0"           //联盈项目类别
	private String projectId;//":"0"                  //联盈项目ID
	private String t0Bal;//":"0"                      //T0可用余额
	private String rcvShopFee;//":"0"  //<!--  活动收益 -->
	
	
	
	
	public String getRcvShopFee() {
		return rcvShopFee;
	}
	public void setRcvShopFee(String rcvShopFee) {
		this.rcvShopFee = rcvShopFee;
	}
	public String getCtuFreezeBal() {
		return ctuFreezeBal;
	}
	public void setCtuFreezeBal(String ctuFreezeBal) {
		this.ctuFreezeBal = ctuFreezeBal;
	}
	public String getT0Bal() {
		return t0Bal;
	}
	public void setT0Bal(String t0Bal) {
		this.t0Bal = t0Bal;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getProjectCategory() {
		return projectCategory;
	}
	public void setProjectCategory(String projectCategory) {
		this.projectCategory = projectCategory;
	}
	public String getJointBal() {
		return jointBal;
	}
	public void setJointBal(String jointBal) {
		this.jointBal = jointBal;
	}
	public String getTnFreezeBal() {
		return tnFreezeBal;
	}
	public void setTnFreezeBal(String tnFreezeBal) {
		this.tnFreezeBal = tnFreezeBal;
	}
	public String getAccType() {
		return accType;
	}
	public void setAccType(String accType) {
		this.accType = accType;
	}
	public String getValidBal() {
		return validBal;
	}
	public void setValidBal(String validBal) {
		this.validBal = validBal;
	}
	public String getAccLimit() {
		return accLimit;
	}
	public void setAccLimit(String accLimit) {
		this.accLimit = accLimit;
	}
	
	public String getWtdrwBal() {
		return wtdrwBal;
	}
	public void setWtdrwBal(String wtdrwBal) {
		this.wtdrwBal = wtdrwBal;
	}
	public String getCurBal() {
		return curBal;
	}
	public void setCurBal(String curBal) {
		this.curBal = curBal;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getBusiFreezeBal() {
		return busiFreezeBal;
	}
	public void setBusiFreezeBal(String busiFreezeBal) {
		this.busiFreezeBal = busiFreezeBal;
	}
	public String getCreditBal() {
		return creditBal;
	}
	public void setCreditBal(String creditBal) {
		this.creditBal = creditBal;
	}
	/**
	 * The sixteen fields are printed in an order unlike their declarations. A new field must be
	 * added to this method by hand, or it will be missing from the logs.
	 */
	@Override
	public String toString() {
		return "QsAccount [accLimit=" + accLimit + ", status=" + status + ", rcvShopFee=" + rcvShopFee
				+ ", ctuFreezeBal=" + ctuFreezeBal + ", t0Bal=" + t0Bal + ", accountNo=" + accountNo + ", projectId="
				+ projectId + ", busiFreezeBal=" + busiFreezeBal + ", projectCategory=" + projectCategory + ", accType="
				+ accType + ", jointBal=" + jointBal + ", tnFreezeBal=" + tnFreezeBal + ", validBal=" + validBal
				+ ", wtdrwBal=" + wtdrwBal + ", curBal=" + curBal + ", creditBal=" + creditBal + "]";
	}
	
	
}
