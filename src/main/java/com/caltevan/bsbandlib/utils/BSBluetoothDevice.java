/*
 * Describes a Bluetooth device by name, MAC address, signal strength and the time it was last
 * seen, with an enum for connection state. The last-seen time starts at construction and can be
 * changed afterward with setmModTime.
 */
package com.caltevan.bsbandlib.utils;

public class BSBluetoothDevice {

    /**
     * 设备状态
     */
    public enum BSDeviceStatus {
        BLE_DEVICE_DISCONNECTED,//已断开
        BLE_DEVICE_SEARCHING,//搜索中
        BLE_DEVICE_CONNECTING,//连接中
        BLE_DEVICE_CONNECTED, //已连接
    }

    // 设备名称
    private String mName;

    // 设备Mac
    private String mAddress;

    // 设备信号强度
    private int mRssi;

    // 设备最近一次搜索到的时间
    private long mModTime;

    public BSBluetoothDevice(String name, String address) {
        // The signal strength defaults to 0 when it isn't given.
        this(name, address, 0);
    }

    public BSBluetoothDevice(String name, String address, int rssi) {
        this.mName = name;
        this.mAddress = address;
        this.mRssi = rssi;
        // 默认添加时，记录当前时间
        this.mModTime = System.currentTimeMillis();
    }

    public String getmName() {
        return mName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public int getmRssi() {
        return mRssi;
    }

    public void setmRssi(int mRssi) {
        this.mRssi = mRssi;
    }

    public long getmModTime() {
        return mModTime;
    }

    public void setmModTime(long mModTime) {
        this.mModTime = mModTime;
    }

    public static BSBluetoothDevice copy(BSBluetoothDevice origin) {
        if (origin == null) {
            return null;
        }
        // The copy takes only the name, address and RSSI, so its mod time is the constructor's
        // current time and not the origin's; a null origin yields null.
        return new BSBluetoothDevice(origin.getmName(), origin.getmAddress(), origin.getmRssi());
    }
}
