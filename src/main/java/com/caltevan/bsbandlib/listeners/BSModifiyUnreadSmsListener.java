/*
 * Callback with only the command status of an unread SMS change.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSModifiyUnreadSmsListener {
    void onModifiyUnreadSms(EnumCmdStatus supportStatus);
}
