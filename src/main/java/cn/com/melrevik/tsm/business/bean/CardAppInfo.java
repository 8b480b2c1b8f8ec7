/*
 * Collects what was read about one card application: title, face id, application number, balance,
 * close flag, issuer code, validity date and a growing list of records. Balance and appClose are
 * boxed, so they stay null until set.
 */
package cn.com.melrevik.tsm.business.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡应用信息
 */
public class CardAppInfo {

	private String title;
	private String faceId;
	private byte[] cardAppNo;
	private Integer balance;
	private Boolean appClose;
	private String moc;
	private String time4Validity;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public void setCardAppNo(byte[] cardAppNo) {
		this.cardAppNo = cardAppNo;
	}

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public void setAppClose(Boolean appClose) {
		this.appClose = appClose;
	}

	public void setMoc(String moc) {
		this.moc = moc;
	}

	public String getTime4Validity() {
		return time4Validity;
	}

	public void setTime4Validity(String time4Validity) {
		this.time4Validity = time4Validity;
	}

	/**
	 * Only grows through addRecord, in call order; the list is final and no getter exposes it in
	 * this class.
	 */
	private final List<CardAppRecord> records = new ArrayList<CardAppRecord>();

	public void addRecord(CardAppRecord record) {
		records.add(record);
	}
}
