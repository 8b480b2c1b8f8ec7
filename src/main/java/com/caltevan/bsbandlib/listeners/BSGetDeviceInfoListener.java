/*
 * Callback interface that receives a command status together with the parsed device function
 * table, and carries its own fixed type constant.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSDevFuncManager;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetDeviceInfoListener {
    int BS_LISTENER_TYPE=0x2713;
    void onGetDeviceInfo(EnumCmdStatus supportStatus, BSDevFuncManager.BSDevFunc deviceInfo);
}
