/*
 * Callback with a command status and two ANCS flags: SMS and missed call.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetAncsSwitchListener {
    void onGetAncsSwitch(EnumCmdStatus supportStatus, boolean smsAutoPush, boolean missCallAutoPush);
}
