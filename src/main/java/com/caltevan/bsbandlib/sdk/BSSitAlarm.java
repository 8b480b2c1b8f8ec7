/*
 * Holds the settings of a sit reminder: on/off switch, start and end times, a weekday repeat array
 * and an interval. Only the constructor rounds and clamps the interval. copy goes through that
 * constructor, so the copy's interval is always normalised, while the weekday array stays shared
 * with the original.
 */
package com.caltevan.bsbandlib.sdk;

import com.caltevan.bsbandlib.utils.AttrUtil;

public class BSSitAlarm {
	private boolean sportAlarmOpen;
	private int endTimeOfSportAlarm24H;
	/**
	 * Kept by reference in the constructor, the setter and copy, so any change to the caller's
	 * array shows up here.
	 */
	private boolean [] sportAlarmRepeatWeek;
	private int sportInterval;
	private int startTimeOfSportAlarm24H;
	
	/**
	 * Leaves the switch off, both times 0, the array null and the interval 0, which is outside the
	 * 10–120 range the public constructor keeps.
	 */
	BSSitAlarm()
	{
		
	}
	
	/**
	 * 
	 * @param sportAlarmOpen	开关
	 * @param startTimeOfSportAlarm24H	开始时间
	 * @param endTimeOfSportAlarm24H	结束时间
	 * @param sportAlarmRepeatWeek	boolean数组长度为7，每一位对应一次星期中一天，0:星期天 1:星期一 ……
	 * @param sportInterval			时间间隔。四舍五入为10的倍数，并限制在10~120之间
	 */
	public BSSitAlarm(boolean sportAlarmOpen, int startTimeOfSportAlarm24H, int endTimeOfSportAlarm24H, boolean[] sportAlarmRepeatWeek, int sportInterval)
	{
		this.sportAlarmOpen = sportAlarmOpen;
		this.endTimeOfSportAlarm24H = endTimeOfSportAlarm24H;
		this.sportAlarmRepeatWeek = sportAlarmRepeatWeek;
	
		// Examples: 44 → 4.4 → 4 → 40. 45 → 4.5 → 5 → 50. 135 → 140 → clamped to 120. -7 → -0.7 →
		// -1 → -10 → raised to 10.
		sportInterval = Math.round((float)sportInterval / 10)*10;
		sportInterval = sportInterval > 120 ? 120 : sportInterval;
		sportInterval = sportInterval < 10 ? 10 : sportInterval;
		this.sportInterval = sportInterval;
		
		this.startTimeOfSportAlarm24H = startTimeOfSportAlarm24H;
	}
	/**
	 * 是否开启久坐提醒
	 */
	public boolean isSportAlarmOpen() {
		return sportAlarmOpen;
	}
	/**
	 * 设置是否开启久坐提醒
	 * @param mSportAlarmOpen
	 */
	public void setSportAlarmOpen(boolean mSportAlarmOpen) {
		this.sportAlarmOpen = mSportAlarmOpen;
	}
	/**
	 * 获得结束时间
	 */
	public int getmEndTimeOfSportAlarm_24H() {
		return endTimeOfSportAlarm24H;
	}
	/**
	 * 设置结束时间
	 * @param mEndTimeOfSportAlarm_24H
	 */
	public void setmEndTimeOfSportAlarm_24H(int mEndTimeOfSportAlarm_24H) {
		this.endTimeOfSportAlarm24H = mEndTimeOfSportAlarm_24H;
	}
	/**
	 * 获得星期重复
	 */
	public boolean[] getmSportAlarmRepeat_week() {
		return sportAlarmRepeatWeek;
	}
	/**
	 * 设置星期重复，boolean数组长度为7，每一位对应一次星期中一天，0:星期天 1:星期一 ……
	 * @param mSportAlarmRepeat_week
	 */
	public void setmSportAlarmRepeat_week(boolean[] mSportAlarmRepeat_week) {
		this.sportAlarmRepeatWeek = mSportAlarmRepeat_week;
	}
	/**
	 * 获得时间间隔
	 */
	public int getmSportInterval() {
		return sportInterval;
	}
	/**
	 * 设置时间间隔
	 * @param mSportInterval
	 */
	public void setmSportInterval(int mSportInterval) {
		// Stores the value exactly as given, with no rounding or clamping. A later copy passes it
		// through the constructor, which normalises it.
		this.sportInterval = mSportInterval;
	}
	/**
	 * 获得开始时间
	 */
	public int getmStartTimeOfSportAlarm_24H() {
		return startTimeOfSportAlarm24H;
	}
	/**
	 * 设置开始时间
	 * @param mStartTimeOfSportAlarm_24H
	 */
	public void setmStartTimeOfSportAlarm_24H(int mStartTimeOfSportAlarm_24H) {
		this.startTimeOfSportAlarm24H = mStartTimeOfSportAlarm_24H;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("[SitStart_24H]:"+startTimeOfSportAlarm24H);
		sb.append("\n[SitEnd_24H]:"+endTimeOfSportAlarm24H);
		sb.append("\n[SitInterval]:"+sportInterval);
		// A null array prints as "null". Otherwise AttrUtil.formatRepeatWeek formats it.
		sb.append("\n[SitRepeat]:"+(sportAlarmRepeatWeek==null ? "null" : AttrUtil.formatRepeatWeek(sportAlarmRepeatWeek)));
		sb.append("\n[SitOpen]:"+sportAlarmOpen);
		
		return sb.toString();
	}
	/**
	 * 复制（星期重复数组与原对象共用）
	 * @param alarm
	 * @return alarm为null时返回null
	 */
	public static BSSitAlarm copy(BSSitAlarm alarm)
	{
		if(alarm == null)
			return null;
		// Goes through the public constructor, so an interval of 0 or 125 in the source becomes 10
		// or 120 (130 clamped) in the copy.
		return new BSSitAlarm(
				alarm.sportAlarmOpen,
				alarm.startTimeOfSportAlarm24H,
				alarm.endTimeOfSportAlarm24H,
				alarm.sportAlarmRepeatWeek,
				alarm.sportInterval);
	}
}
