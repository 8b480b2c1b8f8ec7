/*
 * Callbacks of a firmware update: status changes through the nested status enum, setup progress as
 * a percent, errors as a kind from the nested error enum with a message, and the Activity class
 * the update service's notification opens.
 */
package com.caltevan.bsbandlib.listeners;

import android.app.Activity;

public interface BSDfuListener {

    /**
     * 固件升级失败的原因
     */
    enum EnumDfuErr {
        DFU_ERR_NOT_CHECKED,
        DFU_ERR_CHECKED_OVERTIME,
        DFU_ERR_ALREADY_UPDATING,
        DFU_ERR_DEVICE_IN_REMOTE_MODE,
        DFU_ERR_GET_FIRMWARE_FAILED,
        DFU_ERR_CHANGED_UPDATE_MODE_FAILED,
        DFU_ERR_CAN_NOT_FIND_DEVICE,
        DFU_ERR_SETUP_ERROR,
        DFU_ERR_OTHER_ERROR
    }

    /**
     * 固件升级状态
     */
    enum EnumDfuStatus {
        DFU_STATUS_PREPARING,
        DFU_STATUS_SETUP_START,
        DFU_STATUS_SETUP_FINISH
    }

    void onDfuStatusChanged(EnumDfuStatus status);

    void onDfuSetupProgress(int percent);

    void onDfuOccurError(EnumDfuErr errCode, String msg);

    /**
     * The screen that the update service's notification opens.
     */
    Class<? extends Activity> getRootActivityClass();
}
