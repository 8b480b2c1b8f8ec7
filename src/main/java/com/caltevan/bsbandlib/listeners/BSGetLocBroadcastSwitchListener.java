/*
 * Callback with a command status and the location broadcast on flag.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetLocBroadcastSwitchListener {
    void onGetLocBroadcastSwitch(EnumCmdStatus supportStatus, boolean on);
}
