/*
 * Callback with only the command status of stopping a call notice.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSStopNoticeCallListener {
    void onStopNoticeCall(EnumCmdStatus supportStatus);
}
