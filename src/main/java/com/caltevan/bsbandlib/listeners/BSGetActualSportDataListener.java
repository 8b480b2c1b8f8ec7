/*
 * Callback with a command status plus step, calorie and distance counts as ints.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.EnumCmdStatus;

public interface BSGetActualSportDataListener {
    void onGetActualSportData(EnumCmdStatus supportStatus, int sportStepNum, int sportCaloriesNum, int sportDistanceNum);
}
