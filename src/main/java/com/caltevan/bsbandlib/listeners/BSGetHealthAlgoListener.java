/*
 * Callback interface that delivers a command status with a list of sports records and one sleep
 * algorithm result, plus its own fixed type constant.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSSportsData;
import com.caltevan.bsbandlib.sdk.EnumCmdStatus;
import com.caltevan.bsbandlib.sleepalgo.BSSleepAlgoData;

import java.util.ArrayList;

public interface BSGetHealthAlgoListener {
    int BS_LISTENER_TYPE=0x2720;

    void onGetHealthAlgoData(EnumCmdStatus supportStatus, ArrayList<BSSportsData> healthDataArrayList, BSSleepAlgoData sleepData);
}
