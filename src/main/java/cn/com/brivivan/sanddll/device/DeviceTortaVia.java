/*
 * Runs a band through the static ClingFinanceSdk, replacing the inherited Bluetooth scanning,
 * pairing and connecting with the SDK's own calls. init registers the data and SDK listeners and
 * then initializes the SDK. onClingSdkReady sets sdkReady and wakes a connect that is waiting on
 * readyLock. Scan updates become DeviceInfo objects and are reported to the listener given to
 * startDiscoveryDevices, without the base class's prefix filter. disconnect waits up to five
 * seconds for the SDK's disconnect callback and then deinitializes the SDK.
 */
package cn.com.brivivan.sanddll.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.com.brivivan.sanddll.api.ErrorCode;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.debug.Log;
import com.tortavia.clingfinancesdk.ClingFinanceSdk;
import com.tortavia.clingfinancesdk.OnClingFinanceDataListener;
import com.tortavia.clingfinancesdk.OnClingFinanceSdkListener;
import com.tortavia.clingfinancesdk.bleservice.BluetoothDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceTortaVia extends BaseBluetoothDevice {
    public static final String TAG = DeviceTortaVia.class.getSimpleName();

    /**
     * A device whose name starts with one of these, such as RBAND-01, counts as a target when it
     * has no product model.
     */
    public static final List<String> strPrefix = new ArrayList<String>() {
        {
            add("RBAND");
            add("MBAND");
        }
    };

    /**
     * The service UUID is the same string as the RX one. isTargetDevice compares it with the
     * advertised UUIDs, ignoring case.
     */
    public static final String UUID_SVC = "0000FFE1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_RX = "0000FFE1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_TX = "0000FFE2-0000-1000-8000-00805f9b34fb";

    /**
     * Once the SDK has reported ready, this lets connect skip the wait.
     */
    private boolean sdkReady = false;
    /**
     * This timeout is in milliseconds and bounds the ready and disconnect waits, plus the SDK's
     * connect, power-on and power-off calls.
     */
    private int timeout = 5000;
    private Object readyLock = new Object();
    private Object disconnectLock = new Object();

    private OnClingFinanceDataListener dataListener = new OnClingFinanceDataListener() {
        @Override
        public void onBleDataReceived(byte[] dataBleReceived, int dataBleReceivedLength) {
            // Incoming data is only logged here, because command replies come back from the
            // synchronous calls.
            Log.d(TAG, "Cling onBleDataReceived");
        }
    };

    private OnClingFinanceSdkListener sdkListener = new OnClingFinanceSdkListener() {
        @Override
        public void onClingSdkReady() {
            Log.d(TAG, "Cling Finance SDK ready");
            // The flag is set before notifyAll, so a connect that checks it afterwards skips the
            // wait.
            sdkReady = true;
            synchronized (readyLock) {
                readyLock.notifyAll();
            }

            ClingFinanceSdk.setEnableAutoReconnectDevice(true);
        }

        @Override
        public void onDeviceConnected() {
            Log.d(TAG, "Cling onDeviceConnected");
            // This also wakes readyLock, so a connect still waiting for readiness resumes when a
            // device link comes up.
            synchronized (readyLock) {
                readyLock.notifyAll();
            }
        }

        @Override
        public void onDeviceDisconnected() {
            Log.d(TAG, "Cling onDeviceDisconnected");
            // This ends the wait in disconnect before its timeout.
            synchronized (disconnectLock) {
                disconnectLock.notifyAll();
            }
        }

        @Override
        public void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> arrayList) {
            Log.d(TAG, "Cling onBleScanUpdated");
            // Every scan entry is reported per update.
            // mDeviceInfo is overwritten each time.
            for (BluetoothDeviceInfo info : arrayList) {
                mDeviceInfo = new DeviceInfo();
                BluetoothDevice device = info.getmBleDevice();
                mDeviceInfo.setFromBluetoothDevice(device);
                // Entries that arrive while discoveryListener is null still overwrite mDeviceInfo
                // but are not reported.
                if(discoveryListener != null) {
                    discoveryListener.deviceFound(mDeviceInfo);
                }
            }
        }
    };

    /**
     * 判断是否为目标设备
     */
    public static boolean isTargetDevice(DeviceInfo device) {
        // A matching product model means yes and any other model means no. Otherwise the name
        // prefixes and then the service UUID decide.
        if(TAG.equalsIgnoreCase(device.getProductModel())) {
            return true;
        }
        if(device.getProductModel() != null) {
            return false;
        }
        for(String prefix : strPrefix) {
            if(device.getName().startsWith(prefix)) {
                return true;
            }
        }
        for(UUID uuid : (List<UUID>) device.getUUID()) {
            if(uuid.toString().equalsIgnoreCase(DeviceTortaVia.UUID_SVC)) {
                return true;
            }
        }
        return false;
    }

    public DeviceTortaVia(Context context) {
        super(context);
        init();
    }

    public void init() {
        // The listeners are set before ClingFinanceSdk.init, so callbacks raised once init starts
        // find them in place.
        ClingFinanceSdk.setFinanceDataListener(dataListener);
        ClingFinanceSdk.setFinanceSdkListener(sdkListener);

        ClingFinanceSdk.init(context);

        // 关闭穿透模式
        ClingFinanceSdk.enablePassthroughMode(false);
    }

    @Override
    public int startDiscoveryDevices(final Interface.DiscoveryDevicesListener listener, long timeout) {
        // The timeout parameter shadows the field and is not used. The scan runs until
        // stopDiscoveryDevices, pair or connect stops it.
        discoveryListener = listener;
        ClingFinanceSdk.startScan();
        return 0;
    }

    @Override
    public int stopDiscoveryDevices() {
        ClingFinanceSdk.stopScan();
        return 0;
    }

    @Override
    public int pair(DeviceInfo device, Interface.PairDeviceListener listener) {
        // This only stops the scan and returns 0, and the pair listener gets no callback.
        stopDiscoveryDevices();
        return 0;
    }

    @Override
    public int connect(DeviceInfo device) {
        if (device == null) {
            return ErrorCode.iInputDataError;
        }
        stopDiscoveryDevices();
        // The wait lasts at most timeout. After a timeout or an interrupt, the connect is tried
        // anyway and its result decides the code.
        if(!sdkReady) {
            synchronized (readyLock) {
                try {
                    readyLock.wait(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        boolean connected = ClingFinanceSdk.connectDeviceSynchronized(device.getIdentifier(), timeout);
        if(!connected) {
            return ErrorCode.iDeviceNotConnectError;
        }
        return 0;
    }

    @Override
    public int disconnect() {
        // The wait ends on onDeviceDisconnected or after timeout, and deInit runs in either case.
        ClingFinanceSdk.disconnectDevice();
        synchronized (disconnectLock) {
            try {
                disconnectLock.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ClingFinanceSdk.deInit();
        return 0;
    }

    @Override
    public boolean isConnected() {
        return ClingFinanceSdk.isConnected();
    }

    @Override
    public int powerOn() {
        Log.v(TAG, "Power On");
        byte[] response = ClingFinanceSdk.sendFinancePowerOn7816Synchronized(timeout);
        // An error code or no answer is logged and returned as -1, so callers can tell whether the
        // card powered up.
        if (ClingFinanceSdk.getErrorCode() != 0 || response == null) {
            Log.w(TAG, "Power On Error");
            Log.w(TAG, "ErrorCode: " + ClingFinanceSdk.getErrorCode());
            Log.w(TAG, "ErrorString: " + ClingFinanceSdk.getErrorString());
            return -1;
        }
        return 0;
    }
    @Override
    public int powerOff() {
        Log.v(TAG, "Power Off");
        // A failure is handled as in powerOn and returns -1.
        byte[] response = ClingFinanceSdk.sendFinancePowerOff7816Synchronized(timeout);
        if (ClingFinanceSdk.getErrorCode() != 0 || response == null) {
            Log.w(TAG, "Power Off Error");
            Log.w(TAG, "ErrorCode: " + ClingFinanceSdk.getErrorCode());
            Log.w(TAG, "ErrorString: " + ClingFinanceSdk.getErrorString());
            return -1;
        }
        return 0;
    }

    @Override
    public String getDeviceName() {
        return TAG;
    }

    @Override
    public synchronized byte[] sendRecv(byte[] cmd, int timeoutMillis) {
        byte[] response = ClingFinanceSdk.sendFinanceDataSynchronized(cmd, cmd.length, timeoutMillis);
        // Unlike the power calls, an error here is only logged, and the response, possibly null,
        // is returned as the SDK gave it.
        if (ClingFinanceSdk.getErrorCode() != 0 || response == null) {
            Log.w(TAG, "Data Send Recv Error");
            Log.w(TAG, "ErrorCode: " + ClingFinanceSdk.getErrorCode());
            Log.w(TAG, "ErrorString: " + ClingFinanceSdk.getErrorString());
        }
        return response;
    }

}
