/*
 * Keeps discovered devices with at most one entry per identifier, compared ignoring case, sorted
 * from strongest to weakest signal. getFinanceDeviceList returns the live list, so callers see
 * later updates.
 */
package cn.com.brivivan.sanddll.api;

import android.bluetooth.BluetoothDevice;

import com.ralsarix.connection.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FinanceDeviceList
{
    private Comparator<DeviceInfo> rssiComparator = new Comparator<DeviceInfo>() {
        @Override
        public int compare(DeviceInfo lhs, DeviceInfo rhs) {
            // Subtracting sorts by descending RSSI. Comparing -70 with -50 gives 20, so the -50
            // device comes first.
            return rhs.getRssi() - lhs.getRssi();
        }
    };

    private List<DeviceInfo> devices;

    public FinanceDeviceList()
    {
        devices = new ArrayList<>();
    }

    public List<DeviceInfo> getFinanceDeviceList()
    {
        return devices;
    }

    public boolean contains(DeviceInfo deviceInfo)
    {
        return indexOf(deviceInfo) >= 0;
    }

    public int indexOf(DeviceInfo deviceInfo)
    {
        for (int i = 0; i < devices.size(); i ++)
        {
            if (deviceInfo.getIdentifier().equalsIgnoreCase(devices.get(i).getIdentifier()))
                return i;
        }

        return -1;
    }

    public void add(DeviceInfo deviceInfo)
    {
        int index = indexOf(deviceInfo);
        if (index >= 0)
        {
            // The new object replaces the old one, so fresh RSSI and scan data win. The stable
            // sort places it after other devices with equal RSSI.
            devices.remove(index);
        }

        devices.add(deviceInfo);
        sortDevices();
    }

    public DeviceInfo get(BluetoothDevice bluetoothDevice)
    {
        // A temporary DeviceInfo supplies the identifier for indexOf. The stored object is
        // returned, or null if it is absent.
        DeviceInfo info = new DeviceInfo();
        info.setFromBluetoothDevice(bluetoothDevice);
        int index = indexOf(info);
        if (index >= 0)
        {
            return devices.get(index);
        }

        return null;
    }

    public void clear()
    {
        devices.clear();
    }

    private void sortDevices()
    {
        Collections.sort(devices, rssiComparator);
    }
}
