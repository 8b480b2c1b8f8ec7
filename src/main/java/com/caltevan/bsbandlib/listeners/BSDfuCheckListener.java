/*
 * Callbacks of a firmware check: one receives the BSDfuCheckResult, the other an error kind from
 * the nested enum with a message.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.sdk.BSDfuCheckResult;

public interface BSDfuCheckListener {

    /**
     * 固件检查失败的原因
     */
    enum EnumDfuCheckErr {
        ERR_CHECK_DFU_INVALID_APP_ID_KEY,
        ERR_CHECK_DFU_IS_DOING_DFU,
        ERR_CHECK_DFU_DEVICE_IN_REMOTE_MODE,
        ERR_CHECK_DFU_UNSUPPORT_DEVICE,
        ERR_CHECK_DFU_FIRMWARE_IS_NEW,
        ERR_CHECK_DFU_SERVER_ERROR,
        ERR_CHECK_DFU_NETWORK_ERR
    }

    void onCheckFirmwareVersion(BSDfuCheckResult result);

    void onCheckFirmwareError(EnumDfuCheckErr errCode, String msg);
}
