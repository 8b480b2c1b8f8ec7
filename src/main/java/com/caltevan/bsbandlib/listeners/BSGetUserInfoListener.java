/*
 * Callback with a command status and the user info as a BSUserInfo.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSUserInfo;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetUserInfoListener {
    void onGetUserInfo(EnumCmdStatus supportStatus, BSUserInfo userInfo);
}
