/*
 * Callback with only the command status of an SMS notice.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSNoticeSmsListener {
    void onNoticeSms(EnumCmdStatus supportStatus);
}
