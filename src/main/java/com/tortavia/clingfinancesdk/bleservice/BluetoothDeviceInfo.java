package com.tortavia.clingfinancesdk.bleservice;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen by the scan, with its name and signal strength at that moment.
 */
public class BluetoothDeviceInfo {
    private final BluetoothDevice mBleDevice;
    /**
     * The constructor is given device.getName() at scan time, which is null when the name is not
     * known.
     */
    private final String mstrDevName;
    private final int mRssi;

    public BluetoothDeviceInfo(BluetoothDevice device, String name, int rssi) {
        this.mBleDevice = device;
        this.mstrDevName = name;
        this.mRssi = rssi;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }

    public String getMstrDevName() {
        return mstrDevName;
    }

    public int getmRssi() {
        return mRssi;
    }
}
