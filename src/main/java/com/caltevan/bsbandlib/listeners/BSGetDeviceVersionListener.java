/*
 * Callback with a command status and the major, minor and re version numbers.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetDeviceVersionListener {
    void onGetDeviceVersion(EnumCmdStatus supportStatus, int majorVersion, int minorVersion, int reVersion);
}
