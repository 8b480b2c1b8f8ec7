/*
 * Callback interface that delivers a command status with a list of sports records and a list of
 * sleep records, and a type constant distinct from the other listeners here.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSSleepData;
import com.caltevan.bsbandlib.sdk.BSSportsData;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

import java.util.ArrayList;

public interface BSGetHealthDataListener {
    int BS_LISTENER_TYPE=0x2721;

    void onGetHealthData(EnumCmdStatus supportStatus, ArrayList<BSSportsData> healthDataArrayList, ArrayList<BSSleepData> sleepDataList);
}
