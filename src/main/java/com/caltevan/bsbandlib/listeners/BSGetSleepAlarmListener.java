/*
 * Callback with a command status and the sleep alarm as a BSSleepAlarm.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSSleepAlarm;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetSleepAlarmListener {
    void onGetSleepAlarm(EnumCmdStatus supportStatus, BSSleepAlarm sleepAlarm);
}
