/*
 * Callback with a command status, the disconnect alarm's on flag and its BSDisconnectAlarmMode.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSDisconnectAlarmMode;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetDisconnectAlarmSwitchListener {
    void onGetDisconnectAlarmSwitch(EnumCmdStatus supportStatus, boolean on, BSDisconnectAlarmMode mode);
}
