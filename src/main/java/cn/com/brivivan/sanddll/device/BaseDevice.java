/*
 * Gives every device type a shared base that holds the Android context and the last DeviceInfo
 * passed to connect, with defaults for the interface calls. Scanning, connecting and disconnecting
 * report iDeviceNotSupportedError here, while pairing and initDevice return 0 and isConnected
 * answers true. A subclass overrides whichever of these its link supports.
 */
package cn.com.brivivan.sanddll.device;

import android.content.Context;

import cn.com.brivivan.sanddll.api.ErrorCode;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;

public abstract class BaseDevice implements DeviceInterface {
    private static final String TAG = BaseDevice.class.getSimpleName();
    protected Context context = null;
    public DeviceInfo mDeviceInfo = null;

    public BaseDevice(Context context) {
        this.context = context;
    }

    public int initDevice() {
        return 0;
    }

    public abstract int powerOn();

    public abstract int powerOff();

    @Override
    public int startDiscoveryDevices(Interface.DiscoveryDevicesListener listener, long timeoutMillis) {
        return ErrorCode.iDeviceNotSupportedError;
    }

    @Override
    public int stopDiscoveryDevices() {
        return ErrorCode.iDeviceNotSupportedError;
    }

    @Override
    public int pair(DeviceInfo device, Interface.PairDeviceListener listener) {
        return 0;
    }

    @Override
    public int connect(DeviceInfo device) {
        // The info is recorded before the not-supported code is returned, so mDeviceInfo is set
        // even though no link is made.
        mDeviceInfo = device;
        return ErrorCode.iDeviceNotSupportedError;
    }

    @Override
    public int disconnect() {
        return ErrorCode.iDeviceNotSupportedError;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    public abstract String getDeviceName();

    public String getDeviceSerialNo() {
        return null;
    }

    @Override
    public abstract byte[] sendRecv(byte[] cmd, int timeoutMillis);
}
