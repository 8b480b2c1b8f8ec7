/*
 * Callback with a command status and the battery value as an int.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetDeviceBatteryListener {
    void onGetDeviceBattery(EnumCmdStatus supportStatus, int battery);
}
