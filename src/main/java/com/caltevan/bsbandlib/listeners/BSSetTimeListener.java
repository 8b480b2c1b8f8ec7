/*
 * Callback with only the command status of setting the device time.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSSetTimeListener {
    void onSetDeviceTime(EnumCmdStatus supportStatus);
}
