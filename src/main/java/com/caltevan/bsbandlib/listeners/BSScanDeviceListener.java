/*
 * Callback with each BSBluetoothDevice found while scanning.
 */
package com.caltevan.bsbandlib.listeners;

import com.caltevan.bsbandlib.utils.BSBluetoothDevice;

public interface BSScanDeviceListener {
    void onScanDevice(BSBluetoothDevice device);
}
