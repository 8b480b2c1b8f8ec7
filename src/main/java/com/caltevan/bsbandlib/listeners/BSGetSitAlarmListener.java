/*
 * Callback with a command status and the sit alarm as a BSSitAlarm.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSSitAlarm;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetSitAlarmListener {
    void onGetSitAlarm(EnumCmdStatus supportStatus, BSSitAlarm sitAlarm);
}
