/*
 * Holds a login outcome along with a failure count and a lock time, all plain ints that default to
 * 0 until set.
 */
package cn.com.melrevik.tsm.business.bean;

/**
 * 登录结果：result 为0表示成功，否则为平台响应码
 */
public class LoginInfo {

	private int result;
	private int failureNum;
	private int userLockTime;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getFailureNum() {
		return failureNum;
	}

	public void setFailureNum(int failureNum) {
		this.failureNum = failureNum;
	}

	public int getUserLockTime() {
		return userLockTime;
	}

	public void setUserLockTime(int userLockTime) {
		this.userLockTime = userLockTime;
	}
}
