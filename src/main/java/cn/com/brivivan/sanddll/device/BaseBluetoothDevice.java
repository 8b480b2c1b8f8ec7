/*
 * Wraps a classic Bluetooth link from the connection library for devices that exchange raw command
 * bytes. Scanning goes through an internal listener built in the constructor. That listener
 * forwards start and finish events to the caller's listener, and passes on a found device only
 * when its name starts with one of the prefix filters. pair and connect stop any running scan
 * first. Every operation reaches the link through bluetooth(), which creates it on first use, and
 * sendRecv is synchronized so that only one exchange runs at a time.
 */
package cn.com.brivivan.sanddll.device;

import android.content.Context;

import cn.com.brivivan.sanddll.transfer.BluetoothTransfer;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.connection.bluetooth.Bluetooth;
import com.ralsarix.debug.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBluetoothDevice extends BaseDevice {
    private static final String TAG = BaseBluetoothDevice.class.getSimpleName();

    protected Bluetooth bluetooth = null;

    public BaseBluetoothDevice(Context context) {
        super(context);

        // Field initializers, including the null at this field's declaration, run before the
        // constructor body, so this assignment is the one that stays.
        internalListener = new Interface.DiscoveryDevicesListener() {
            @Override
            public void discoveryStarted() {
                // discoveryListener is set by startDiscoveryDevices before the scan starts, so
                // these events reach the caller's listener.
                discoveryListener.discoveryStarted();
            }

            @Override
            public void discoveryFinished() {
                discoveryListener.discoveryFinished();
            }

            @Override
            public void deviceFound(DeviceInfo device) {
                // Devices whose name matches no prefix are only logged, as are all devices while
                // no prefix filter is set or the device has no name.
                String name = device.getName();
                if (prefixFilters != null && name != null) {
                    for(String prefix : prefixFilters) {
                        if (name.startsWith(prefix)) {
                            discoveryListener.deviceFound(device);
                            return;
                        }
                    }
                }
                Log.v(TAG, "搜索到设备：" + device.getName());
            }
        };
    }

    /**
     * A null bluetooth gets a new instance; the single-argument constructor leaves the field null
     * until bluetooth() makes one.
     */
    public BaseBluetoothDevice(Context context, Bluetooth bluetooth) {
        this(context);
        if (bluetooth == null) {
            this.bluetooth = new Bluetooth(context);
        } else {
            this.bluetooth = bluetooth;
        }
    }

    /**
     * The link, made at first use when the single-argument constructor left none: a Bluetooth
     * needs a thread with a looper, and the devices are also built on worker threads.
     */
    private Bluetooth bluetooth() {
        if (bluetooth == null) {
            bluetooth = new Bluetooth(context);
        }
        return bluetooth;
    }

    private Interface.DiscoveryDevicesListener internalListener = null;
    /**
     * This is replaced on each startDiscoveryDevices, and subclasses with their own scanning also
     * report through it.
     */
    protected Interface.DiscoveryDevicesListener discoveryListener = null;


    /**
     * 设备名前缀过滤规则，只有名称以其中某个前缀开头的设备才会上报。
     */
    private List<String> prefixFilters = null;

    /**
     * The list is created on first use. A prefix added twice is stored twice, which does not
     * change the matching.
     */
    public void addPrefixFilter(String prefix) {
        if(prefixFilters == null){
            prefixFilters = new ArrayList<>();
        }
        prefixFilters.add(prefix);
    }
    /**
     * The given list replaces the current one and is held by reference. With null, every found
     * device is only logged and none is reported.
     */
    public void setPrefixFilter(List<String> prefix) {
        prefixFilters = prefix;
    }

    @Override
    public int initDevice() {
        return 0;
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
    public int startDiscoveryDevices(final Interface.DiscoveryDevicesListener listener, long timeout) {
        discoveryListener = listener;
        // The library gets internalListener rather than the caller's listener, so the prefix
        // filter applies to every device found.
        return bluetooth().startDiscoveryDevices(internalListener, timeout);
    }

    @Override
    public int stopDiscoveryDevices() {
        bluetooth().stopDiscoveryDevices();
        return 0;
    }

    @Override
    public int pair(DeviceInfo device, Interface.PairDeviceListener listener) {
        stopDiscoveryDevices();

        return bluetooth().pair(device, listener);
    }

    @Override
    public int connect(DeviceInfo device) {
        stopDiscoveryDevices();

        return bluetooth().connect(device);
    }

    @Override
    public int disconnect() {
        bluetooth().disconnect();
        return 0;
    }

    @Override
    public boolean isConnected() {
        return bluetooth().isConnected();
    }

    @Override
    public abstract String getDeviceName();

    /**
     * The reply goes into a fixed 1024-byte buffer, and the whole buffer is returned however many
     * bytes BluetoothTransfer.sendRecv wrote. Bytes it did not write keep their zero value.
     */
    @Override
    public synchronized byte[] sendRecv(byte[] cmd, int timeoutMillis) {
        byte[] response = new byte[1024];

        BluetoothTransfer.sendRecv(bluetooth(), cmd, response, timeoutMillis);

        return response;
    }
}
