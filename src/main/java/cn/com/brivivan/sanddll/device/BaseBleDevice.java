/*
 * Manages a Bluetooth LE link through a BleService held in a field, for subclasses that talk to a
 * device over GATT characteristics. connect stops any scan and creates the service on first use.
 * It then either reopens the link to the last address or opens a new GATT link, requests its
 * services and hands the gatt to the subclass through onGattConnected. disconnect closes the gatt
 * and the service and clears all three fields. read, write and notification forward to the
 * service, so they need a prior connect, because the service is null before it and after
 * disconnect.
 */
package cn.com.brivivan.sanddll.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import cn.com.brivivan.sanddll.api.ErrorCode;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.bluetooth.le.BleService;
import com.ralsarix.debug.Log;

public abstract class BaseBleDevice extends BaseDevice {
    private static final String TAG = BaseBleDevice.class.getSimpleName();

    private BleService bleService;
    private BluetoothGatt gatt;
    private String connectedAddress;

    public BaseBleDevice(Context context) {
        super(context);
    }

    @Override
    public int powerOn() {
        return 0;
    }

    @Override
    public int powerOff() {
        return 0;
    }

    @Override
    public int connect(DeviceInfo info) {
        stopDiscoveryDevices();

        // The BleService is kept between calls, so the connectedAddress branch below talks to the
        // same service that made the earlier link.
        if (bleService == null) {
            bleService = new BleService(context);
        }

        if (info == null || info.getIdentifier() == null) {
            return ErrorCode.iInputDataError;
        }
        String address = info.getIdentifier();
        if (bleService == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return ErrorCode.iInputDataError;
        }

        // When the address matches the last link, the service's own connect reopens it without
        // looking up the device again.
        if (this.connectedAddress != null && address.equals(this.connectedAddress)) {
            if(bleService.connect()){
                return 0;
            } else {
                return ErrorCode.iDeviceNotConnectError;
            }
        } else {
            final BluetoothDevice device = bleService.getRemoteDevice(address);
            if (device == null) {
                Log.w(TAG, "Device not found.  Unable to connect.");
                return ErrorCode.iDeviceNotConnectError;
            }
            // We want to directly connect to the device, so we are setting the autoConnect
            // parameter to false.
            gatt = bleService.connectGatt(device, false);
            // The address is stored before the connection check, so a later call with the same
            // address takes the reopen branch even if this call returns an error.
            this.connectedAddress = address;
            if(!bleService.isConnected()){
                return ErrorCode.iDeviceNotConnectError;
            }
            bleService.getGattServices();
            // The subclass runs its setup only once the service reports a link, and the
            // overridable isConnected is checked again after it.
            onGattConnected(gatt);
            if (!isConnected()) {
                return ErrorCode.iDeviceNotConnectError;
            }
            return 0;
        }
    }

    protected abstract void onGattConnected(BluetoothGatt gatt);

    /**
     * Because the service is nulled and connectedAddress cleared, the next connect builds a fresh
     * BleService and takes the new-link branch.
     */
    @Override
    public int disconnect() {
        if(gatt != null){
            gatt.close();
            gatt = null;
        }
        if (bleService != null) {
            bleService.disconnect();
            bleService.close();
            bleService = null;
        }
        connectedAddress = null;
        return 0;
    }

    @Override
    public boolean isConnected() {
        if(bleService == null){
            return false;
        }
        return bleService.isConnected();
    }

    @Override
    public abstract String getDeviceName();

    @Override
    public abstract byte[] sendRecv(byte[] cmd, int timeoutMillis);

    /**
     * The result is whatever the service's waitNotify returns within timeoutMillis. The
     * characteristic argument is not passed on.
     */
    public byte[] read(BluetoothGattCharacteristic characteristic, int timeoutMillis) {
        return bleService.waitNotify(timeoutMillis);
    }

    public boolean write(BluetoothGattCharacteristic characteristic, byte[] value) {
        return bleService.write(characteristic, value);
    }

    public boolean notification(BluetoothGattCharacteristic mCharacterisic,boolean flag){
        return bleService.notification(mCharacterisic,flag);
    }


}
