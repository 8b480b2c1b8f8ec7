/*
 * Carries account data to the registration and profile calls of CardAppTrade and back from the
 * user queries, as plain fields.
 */
package cn.com.melrevik.tsm.business.bean;

/**
 * 用户信息
 */
public class UserInfo {

	private int userType;
	private String userName;
	private String password;
	private String mail;
	private String phone;
	private String realName;
	/**
	 * Starts at -1 rather than 0, unlike userType, so a value that was never set reads as -1,
	 * distinct from type 0.
	 */
	private int certType = -1;
	private String certNo;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * userName and password have getters only, and nothing in this class assigns them.
	 */
	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getCertType() {
		return certType;
	}

	public void setCertType(int certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
}
