/*
 * Callback with a command status and the SE on flag.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSSeListener {
    void onSwitchSE_Async(EnumCmdStatus supportStatus, boolean on);
}
