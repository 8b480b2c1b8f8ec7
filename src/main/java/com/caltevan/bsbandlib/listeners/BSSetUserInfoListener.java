/*
 * Callback with only the command status of setting the user info.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSSetUserInfoListener {
    void onSetUserInfo(EnumCmdStatus supportStatus);
}
