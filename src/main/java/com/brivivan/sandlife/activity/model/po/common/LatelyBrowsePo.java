/*
 * Holds one recent browse entry as user text and an order time, both strings.
 */
package com.brivivan.sandlife.activity.model.po.common;

public class LatelyBrowsePo {
	private String user_text;
	private String order_time;

	public String getUser_text() {
		return user_text;
	}

	public void setUser_text(String user_text) {
		this.user_text = user_text;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
}
