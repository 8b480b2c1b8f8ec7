/*
 * Defines a Bluetooth device type that is recognised by the advertised-name prefix "LM35-", which
 * the constructor also registers as a prefix filter.
 */
package cn.com.brivivan.sanddll.device;

import android.content.Context;

import com.ralsarix.connection.DeviceInfo;

public class DeviceM35 extends BaseBluetoothDevice {
    private static final String TAG = DeviceM35.class.getSimpleName();

    public static final String strPrefix = "LM35-";

    public DeviceM35(Context context) {
        super(context);

        addPrefixFilter(strPrefix);
    }

    public static boolean isTargetDevice(DeviceInfo devInfo) {
        // The name check is case-sensitive, so a name starting "lm35-" is rejected.
        if(devInfo.getName().startsWith(strPrefix))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public String getDeviceName() {
        return TAG;
    }
}
