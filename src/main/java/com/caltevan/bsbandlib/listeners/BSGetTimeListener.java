/*
 * Callback interface that reports a command status and the time read from the device.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

import java.util.Date;

public interface BSGetTimeListener {
    int BS_LISTENER_TYPE=0x2714;
    void onGetDeviceTime(EnumCmdStatus supportStatus, Date deviceTime);
}
