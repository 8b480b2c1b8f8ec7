/*
 * Callback with only the command status of a change to DFU mode.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSChangeDfuModeListener {
    void onChangeDfuMode(EnumCmdStatus supportStatus);
}
