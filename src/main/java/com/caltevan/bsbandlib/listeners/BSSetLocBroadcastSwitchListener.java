/*
 * Callback with a command status and the location broadcast on flag set.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSSetLocBroadcastSwitchListener {
    void onSetLocBroadcastSwitch(EnumCmdStatus supportStatus, boolean on);
}
