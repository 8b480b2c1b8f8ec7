/*
 * Holds one platform notice filled in through setters, with type expected to be one of the two
 * constants below.
 */
package cn.com.melrevik.tsm.business.bean;

/**
 * 平台公告：文字公告或未决订单提醒
 */
public class Notice {

	/**
	 * Values for type: 1 is a text notice and 2 is an unsolved-order reminder; setType stores any
	 * int without checking it.
	 */
	public static final int NOTICE_TXT = 1;
	public static final int NOTICE_UNSOLVED = 2;

	private int type;
	private int no;
	private String title;
	private String content;
	private String startDate;
	private String endDate;
	private byte[] order;

	public void setType(int type) {
		this.type = type;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setOrder(byte[] order) {
		this.order = order;
	}
}
