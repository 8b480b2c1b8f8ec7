/*
 * Callback with only the command status of a missed call change.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSModifiyMissedCallListener {
    void onModifiyMissedCall(EnumCmdStatus supportStatus);
}
