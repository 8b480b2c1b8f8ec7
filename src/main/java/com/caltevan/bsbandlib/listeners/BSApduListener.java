/*
 * Callback with a command status and the response APDU bytes as a list.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

import java.util.ArrayList;

public interface BSApduListener {
    void onAPDU_Async(EnumCmdStatus supportStatus, ArrayList<Byte> responseApduInfo);
}
