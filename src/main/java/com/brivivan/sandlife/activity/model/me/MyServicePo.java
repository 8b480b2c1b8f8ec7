/*
 * Holds one service entry as six string fields, reached through plain getters and setters that
 * check or convert nothing. The field comments give each field's meaning. The empty constructor
 * leaves all six fields null until they are set.
 */
package com.brivivan.sandlife.activity.model.me;

/*
 * 我的服务
 */
public class MyServicePo {
	private String name;	//应用名
	private String icon;	//应用图标
	private String events;	//事件
	private String events_val;	//事件传递的值
	private String ser_tag;		//应用标识
	private String ser_type;		//应用分类
	
	public MyServicePo() {
		
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getEvents() {
		return events;
	}
	public void setEvents(String events) {
		this.events = events;
	}
	public String getEvents_val() {
		return events_val;
	}
	public void setEvents_val(String events_val) {
		this.events_val = events_val;
	}
	public String getSer_tag() {
		return ser_tag;
	}
	public void setSer_tag(String ser_tag) {
		this.ser_tag = ser_tag;
	}
	public String getSer_type() {
		return ser_type;
	}
	public void setSer_type(String ser_type) {
		this.ser_type = ser_type;
	}
	
}
