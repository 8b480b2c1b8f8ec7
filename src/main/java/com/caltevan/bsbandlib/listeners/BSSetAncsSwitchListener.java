/*
 * Callback with a command status and the SMS and missed call push flags set.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSSetAncsSwitchListener {
    void onSetAncsSwitch(EnumCmdStatus supportStatus, boolean smsAutoPush, boolean missCallAutoPush);
}
