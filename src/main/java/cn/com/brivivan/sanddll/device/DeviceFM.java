/*
 * Drives a band device through a vendor SDK manager in place of the inherited Bluetooth link,
 * passing card commands as byte lists. The SDK is initialized once per process from a license
 * asset, and the static flag is cleared again when the SDK reports a disconnect. connect starts
 * the SDK connection and waits on connectLock until the listener signals success or failure, or
 * until five seconds pass. It then judges the result by whether the manager returns device
 * information. powerOn switches the secure element on and requests the answer to reset, and
 * sendRecv copies bytes into and out of the SDK's lists.
 */
package cn.com.brivivan.sanddll.device;

import android.content.Context;

import cn.com.brivivan.sanddll.api.ErrorCode;

import com.caltevan.bsbandlib.listeners.BSConnectDeviceListener;
import com.caltevan.bsbandlib.sdk.BSBandSDKManager;
import com.caltevan.bsbandlib.sdk.BSDevFuncManager;
import com.caltevan.bsbandlib.utils.BSBluetoothDevice;
import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.debug.Log;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceFM extends BaseBluetoothDevice {
    public static final String TAG = DeviceFM.class.getSimpleName();
    public static final String strPrefix = "FM";
    public static final String UUID_SVC = "48eb9001-f352-5fa0-9b06-8fcaa22602cf";
    public static final String UUID_RX = "48eb9002-f352-5fa0-9b06-8fcaa22602cf";
    public static final String UUID_TX = "48eb9003-f352-5fa0-9b06-8fcaa22602cf";
    /**
     * This flag is shared by all instances, so only the first init opens the license. onDisconnect
     * resets it, so the next init loads the license again.
     */
    private static boolean sdkInitialized=false;

    // SDK操作对象
    private BSBandSDKManager sdkManager = null;
    /**
     * This timeout is in milliseconds and bounds the connect wait and the secure element calls.
     * sendRecv uses its own timeout instead.
     */
    private int timeout = 5000;

    private Object connectLock = new Object();
    private Object disconnectLock = new Object();
    private BSConnectDeviceListener connectListener = new BSConnectDeviceListener() {
        @Override
        public void onDisconnect() {
            Log.d(TAG, "onDisconnect");
            synchronized (disconnectLock) {
                disconnectLock.notifyAll();
            }
            sdkManager.destroySDK();
            sdkManager = null;
            sdkInitialized = false;
        }

        @Override
        public void onFailedToConnect() {
            Log.d(TAG, "onFailedToConnect");
            synchronized (connectLock) {
                connectLock.notifyAll();
            }
        }

        @Override
        public String onReuqestVerificationCode() {
            StringBuffer buffer = new StringBuffer();
            SecureRandom rnd = new SecureRandom();
            for (int i = 0; i < 6; i++) {
                buffer.append(Integer.toString(rnd.nextInt(10)));
            }
            String obj = buffer.toString();
            Log.d(TAG, "onReuqestVerificationCode");
            return obj;
        }

        @Override
        public void onConnectSucceed() {
            Log.d(TAG, "onConnectSucceed");
            synchronized (connectLock) {
                connectLock.notifyAll();
            }

            // isConnected uses the same getDeviceInfo call, so device info being present is what
            // the waiting connect counts as success.
            BSDevFuncManager.BSDevFunc devInfo = sdkManager.getDeviceInfo();
            Log.v(TAG, "isApduSupport = " + devInfo.isApduSupport());
        }
    };

    public DeviceFM(Context context) {
        super(context);
        init();
    }

    /**
     * 判断是否为目标设备
     */
    public static boolean isTargetDevice(DeviceInfo device) {
        // A product model equal to this class's name, ignoring case, means yes, and any other
        // non-null model means no. Only when there is no model do the FM name prefix and then the
        // advertised service UUID count. For example, a device named FM123 with no model matches.
        if(TAG.equalsIgnoreCase(device.getProductModel())) {
            return true;
        }
        if(device.getProductModel() != null) {
            return false;
        }
        if(device.getName().startsWith(strPrefix)) {
            return true;
        }
        for(UUID uuid : (List<UUID>) device.getUUID()) {
            if(uuid.toString().equalsIgnoreCase(DeviceFM.UUID_SVC)) {
                return true;
            }
        }
        return false;
    }

    public void init() {
        // 初始化SDK，并读取授权文件
        try {
            // The flag takes the result of initSDK, so a failed init is tried again on the next
            // construction. An IOException from opening the asset skips getSDKManager and leaves
            // sdkManager null.
            if(!sdkInitialized) {
                sdkInitialized = BSBandSDKManager.initSDK(context, context.getAssets().open("BSBandSDKLicense.license"));
            }
            sdkManager = BSBandSDKManager
                    .getSDKManager();
            Log.v("TEST", "initRes = " + sdkInitialized);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int connect(DeviceInfo device) {
        if (device == null) {
            return ErrorCode.iInputDataError;
        }
        if(sdkManager == null) {
            // -2 means the manager is absent, either because init failed or because the SDK
            // reported a disconnect.
            return -2;
        }
        // 根据设备信息建立连接
        BSBluetoothDevice bleDevice = new BSBluetoothDevice(
                device.getName(), device.getIdentifier(),
                device.getRssi());
        sdkManager.connectDevice(bleDevice, false, connectListener);
        // Either callback wakes this wait, and which one fired is not recorded. An interrupt also
        // ends it early. In every case the outcome is read from isConnected afterwards.
        synchronized (connectLock) {
            try {
                connectLock.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!isConnected()) {
            return ErrorCode.iDeviceNotConnectError;
        }
        return 0;
    }

    @Override
    public int disconnect() {
        if(sdkManager == null) {
            return -2;
        }
        // This returns without waiting. The manager is torn down in onDisconnect, when the SDK
        // calls it.
        sdkManager.disconnectDevice();
        return 0;
    }

    @Override
    public boolean isConnected() {
        if(sdkManager == null) {
            return false;
        }
        if (sdkManager.getDeviceInfo() != null) {
            return true;
        }
        return false;
    }

    @Override
    public int powerOn() {
        Log.v(TAG, "Power On");

        if(sdkManager == null) {
            return -2;
        }
        // The results of the switch and the ATR are not checked, so a 0 return only means that the
        // manager exists.
        sdkManager.switchSE(true, timeout);
        sdkManager.doATR(timeout);
        return 0;
    }
    @Override
    public int powerOff() {
        Log.v(TAG, "Power Off");

        if(sdkManager == null) {
            return -2;
        }
        sdkManager.switchSE(false, timeout);
        return 0;
    }

    @Override
    public String getDeviceName() {
        return TAG;
    }

    @Override
    public synchronized byte[] sendRecv(byte[] cmd, int timeoutMillis) {
        // Each byte is boxed into the list the SDK takes, and the reply is unboxed back into an
        // array. A null reply from doAPDU is passed on as null.
        ArrayList<Byte> send = new ArrayList<>();
        for (byte b : cmd) {
            send.add(b);
        }

        ArrayList<Byte> recv = sdkManager.doAPDU(send, timeoutMillis);
        if(recv == null){
            return null;
        }

        byte[] response = new byte[recv.size()];
        for (int i = 0; i < response.length; i++) {
            response[i] = recv.get(i);
        }
        return response;
    }

}
