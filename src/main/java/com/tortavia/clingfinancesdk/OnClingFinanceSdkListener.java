/*
 * Callbacks that ClingFinanceSdk fires on first init, device readiness, disconnection and each BLE
 * scan result update.
 */
package com.tortavia.clingfinancesdk;

import com.tortavia.clingfinancesdk.bleservice.BluetoothDeviceInfo;

import java.util.ArrayList;

/**
 * Callbacks
 */
public interface OnClingFinanceSdkListener {
    void onClingSdkReady();

    void onDeviceConnected();

    void onDeviceDisconnected();

    void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> devs);
}
