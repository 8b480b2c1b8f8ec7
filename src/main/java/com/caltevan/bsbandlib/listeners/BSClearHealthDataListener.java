/*
 * Callback with only the command status of clearing health data.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSClearHealthDataListener {
    void onClearHealthData(EnumCmdStatus supportStatus);
}
