/*
 * Callback with a command status and the BSRemoteMode.RemoteMode entered.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSRemoteMode;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSEnterRemoteModeListener {
    void onEnterRemoteMode(EnumCmdStatus supportStatus, BSRemoteMode.RemoteMode mode);
}
