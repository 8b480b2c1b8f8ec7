/*
 * Callback with only the command status of a call notice.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSNoticeCallListener {
    void onNoticeCall(EnumCmdStatus supportStatus);
}
