/*
 * Callback with only the command status of clearing actual sport data.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSClearActualSportDataListener {
    void onClearActualSportData(EnumCmdStatus supportStatus);
}
