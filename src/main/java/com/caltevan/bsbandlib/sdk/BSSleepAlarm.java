/*
 * Holds one alarm: on/off switch, hour, minute and a weekday repeat array. There are no range
 * checks anywhere, and copy builds a new object that shares the original's repeat array.
 */
package com.caltevan.bsbandlib.sdk;

import com.caltevan.bsbandlib.utils.AttrUtil;

/**
 * 闹钟。
 *
 */
public class BSSleepAlarm {
	private boolean sleepAlarmOpen;
	private int sleepAlarmHour;
	private int sleepAlarmMinute;
	private boolean [] sleepAlarmRepeatWeek;
	
	/**
	 * Leaves the alarm off at hour 0, minute 0, with a null repeat array.
	 */
	BSSleepAlarm()
	{
		
	}
	
	/**
	 * 睡眠闹钟构造函数
	 * @param sleepAlarmOpen			开关
	 * @param sleepAlarmHour			时
	 * @param sleepAlarmMinute			分
	 * @param sleepAlarmRepeatWeek 		boolean数组长度为7，每一位对应一次星期中一天，0:星期天 1:星期一 ……
	 */
	public BSSleepAlarm(
			boolean sleepAlarmOpen,
			int sleepAlarmHour,
			int sleepAlarmMinute,
			boolean[] sleepAlarmRepeatWeek
			)
	{
		this.sleepAlarmOpen = sleepAlarmOpen;
		this.sleepAlarmHour = sleepAlarmHour;
		this.sleepAlarmMinute = sleepAlarmMinute;			
		// The array is kept by reference, so the caller and this alarm share one array.
		this.sleepAlarmRepeatWeek = sleepAlarmRepeatWeek;
	}

	public boolean isSleepAlarmOpen() {
		return sleepAlarmOpen;
	}
	
	public void setSleepAlarmOpen(boolean mAlarmOpen) {
		this.sleepAlarmOpen = mAlarmOpen;
	}

	public int getmSleepAlarmHour() {
		return sleepAlarmHour;
	}

	public void setmSleepAlarmHour(int mAlarmHour) {
		this.sleepAlarmHour = mAlarmHour;
	}

	public int getmSleepAlarmMinute() {
		return sleepAlarmMinute;
	}

	public void setmSleepAlarmMinute(int mAlarmMinute) {
		this.sleepAlarmMinute = mAlarmMinute;
	}

	public boolean[] getmSleepAlarmRepeat_week() {
		return sleepAlarmRepeatWeek;
	}

	public void setmSleepAlarmRepeat_week(boolean[] mAlarmRepeat_week) {
		this.sleepAlarmRepeatWeek = mAlarmRepeat_week;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// The output starts with a line break before the hour.
		sb.append("\n[AlarmHour]:"+sleepAlarmHour);
		sb.append("\n[AlarmMinute]:"+sleepAlarmMinute);
		sb.append("\n[AlarmRepeat]:"+(sleepAlarmRepeatWeek==null ? "null":AttrUtil.formatRepeatWeek(sleepAlarmRepeatWeek)));
		sb.append("\n[AlarmOpen]:"+sleepAlarmOpen);
		
		return sb.toString();
	}
	
	/**
	 * 复制（星期重复数组与原对象共用）
	 * @param alarm
	 * @return alarm为null时返回null
	 */
	public static BSSleepAlarm copy(BSSleepAlarm alarm)
	{
		if(alarm == null)
			return null;
		// The public constructor stores every value unchanged, so the copy equals the original
		// field by field.
		return new BSSleepAlarm(
				alarm.sleepAlarmOpen,
				alarm.sleepAlarmHour,
				alarm.sleepAlarmMinute,
				alarm.sleepAlarmRepeatWeek
				);
	}
}
