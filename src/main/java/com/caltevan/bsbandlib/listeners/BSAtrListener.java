/*
 * Callback with a command status and the ATR response bytes as a Byte list.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

import java.util.ArrayList;

public interface BSAtrListener {
    void onATR_Async(EnumCmdStatus supportStatus, ArrayList<Byte> responseApduInfo);
}
