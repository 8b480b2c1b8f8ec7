/*
 * Static facade over BleManager for a finance BLE device. init must run first, because it creates
 * the BleManager and both semaphores and installs bleCallback. On an unsupported device it clears
 * enabled, and the calls that reach the device then do nothing. The *Synchronized methods go
 * through sendAndWait, which blocks the caller on dataSemaphore until onDataReceived releases it
 * or the wait runs out. connectDeviceSynchronized waits on connectSemaphore the same way, released
 * from onCharactersReady. Replies come back raw in passthrough mode; otherwise checkResponseData
 * unwraps them and records the error code.
 */
package com.tortavia.clingfinancesdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tortavia.clingfinancesdk.bleservice.BleManager;
import com.tortavia.clingfinancesdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingfinancesdk.protocol.CommandFrame;
import com.tortavia.clingfinancesdk.util.CrcUtil;
import com.tortavia.clingfinancesdk.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ClingFinanceSdk {

    private static final String TAG = ClingFinanceSdk.class.getSimpleName();
    /**
     * Set false by init when BLE is unsupported. Device calls check it together with bleManager !=
     * null.
     */
    static boolean enabled = true;
    static BleManager bleManager = null;
    private static boolean initialized = false;
    private static OnClingFinanceSdkListener sdkListener;
    private static OnClingFinanceDataListener dataListener;
    /**
     * True while sendAndWait is running, so onDataReceived only stores and signals packets while a
     * synchronous call is in progress.
     */
    private static boolean awaitingResponse;
    /**
     * Cleared at the start of each sendAndWait, so in passthrough mode a timeout returns null
     * rather than an older packet.
     */
    private static byte[] responseData;
    private static String receiveLock = "recving_sync_lock";
    private static Semaphore dataSemaphore;
    public static boolean mbEnableDebugMode;
    /**
     * Together with connectDoneFlag, this lets onCharactersReady release connectSemaphore only
     * while connectDeviceSynchronized is still waiting.
     */
    private static Boolean connectRequested = false;
    private static Semaphore connectSemaphore = null;
    /**
     * True by default. Synchronous calls then send the caller's bytes unchanged and ignore their
     * command code until enablePassthroughMode(false) is called.
     */
    private static boolean passthroughMode = true;
    /**
     * Reset to 0 before each synchronous send. It is set from the reply only by checkResponseData,
     * so in passthrough mode it does not come from the reply.
     */
    private static int errorCode = 0;
    private static Boolean connectDoneFlag; //连接完成（超时或成功或失败）
    /**
     * False while sendAndWait waits and true once the wait ends. This stops a reply that arrives
     * after a timeout from leaving a permit that the next call would take at once.
     */
    private static Boolean responseLock = false;

    /**
     * backend callbacks
     */
    private static BleManager.BleCallback bleCallback = new BleManager.BleCallback() {

        @Override
        public void onConnected() {
            Logger.debug(TAG, "device connected");
        }

        @Override
        public void onScanResult(ArrayList<BluetoothDeviceInfo> devices) {
            Logger.debug(TAG, "onScanResult");
            // A null or empty list skips logging but is still passed to onBleScanUpdated.
            if (devices != null && devices.size() > 0) {
                for (BluetoothDeviceInfo dev : devices) {
                    Logger.debug(TAG, "scanned: %s(rssi:%ddB)", dev.getMstrDevName(), dev.getmRssi());
                }
            }
            if (sdkListener != null) {
                sdkListener.onBleScanUpdated(devices);
            }
        }

        @Override
        public void onDataReceived(byte[] data, int len) {
            // The data listener sees every packet, whether or not a synchronous call is waiting.
            if (dataListener != null) {
                dataListener.onBleDataReceived(data, len);
            }
            // The packet is stored under receiveLock. dataSemaphore is released only if
            // sendAndWait has not yet closed the wait by setting responseLock.
            if (awaitingResponse) {
                synchronized (receiveLock) {
                    Logger.debug(TAG, "onDataReceived: length=" + len);
                    responseData = data;
                }
                synchronized (responseLock) {
                    if (!responseLock) {
                        dataSemaphore.release();
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            Logger.debug(TAG, "device disconnected");
            if (sdkListener != null) {
                sdkListener.onDeviceDisconnected();
            }
        }

        @Override
        public void onCharactersReady() {
            Logger.debug(TAG, "onCharactersReady.");
            // The listener's onDeviceConnected is called from onCharactersReady, not from
            // onConnected, which only logs.
            if (sdkListener != null) {
                sdkListener.onDeviceConnected();
            }
            if (connectRequested) { //如果是等待式连接，通知连接完成
                Logger.debug(TAG, "onCharactersReady: send signal");
                synchronized (connectDoneFlag) {
                    if (!connectDoneFlag) {
                        connectSemaphore.release();
                    }
                }
            }
        }
    };

    /**
     * PRIVATE =========================================================
     **/
    private ClingFinanceSdk() {

    }

    private static byte[] sendAndWait(short cmd, byte[] data, int len, long waitMillis) {
        byte[] finalData;
        short finalLen;
        // Precondition: init has run, because dataSemaphore is created there. The awaiting flag,
        // stored response and responseLock are reset first, so nothing left over from an earlier
        // call is returned.
        if (enabled && bleManager != null) {
            awaitingResponse = true;
            responseData = null;
            synchronized (responseLock) {
                responseLock = false;

            }
            if (passthroughMode) { //透传模式下直接发送原始数据
                finalData = data;
                finalLen = (short) len;
            } else {
                CommandFrame frame = new CommandFrame(cmd, data, (short) len);
                finalData = frame.toBytes();
                finalLen = (short) finalData.length;
            }
            setErrorCode(0);
            BleManager.send(finalData, finalLen);
            Logger.debug(TAG, "waiting data...");
            try {
                // The result of tryAcquire is ignored, so a reply and a timeout continue the same
                // way. A timeout shows only as responseData still being null.
                dataSemaphore.tryAcquire(waitMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The wait is closed before awaitingResponse is cleared. A late onDataReceived can
            // still store data but no longer releases a permit.
            synchronized (responseLock) {
                responseLock = true;
            }
            Logger.debug(TAG, "waiting data end.");
        }
        awaitingResponse = false;
        // In passthrough mode the raw stored packet is returned, which is null after a timeout.
        // Otherwise the frame is parsed, and only the payload of an error-free response comes
        // back.
        if (!passthroughMode) {
            return checkResponseData(responseData);
        } else {
            return responseData;
        }
    }

    /**
     * parse the response frame and return its payload if it reports no error
     */
    public static byte[] checkResponseData(byte[] data) {
        CommandFrame frame = new CommandFrame(data);
        Logger.debug(TAG, "responsedata: " + frame.toString());
        setErrorCode(frame.errorCode);
        // A payload is returned only when the error code is 0 and the response flag is
        // FLAG_RESPONSE. Any other frame gives null, and its error code stays readable through
        // getErrorCode.
        if (frame.errorCode == 0 && frame.responseFlag == CommandFrame.FLAG_RESPONSE) {
            return frame.payload;
        } else {
            return null;
        }
    }

    /**
     * connect a Finance by address
     */
    public static void connectDevice(String address) {
        if (enabled && bleManager != null) {
            if (address != null) {
                // Unlike connectDeviceSynchronized, this calls bleManager.connect instead of
                // connectDirectly and returns at once. The outcome is reported through
                // sdkListener.
                bleManager.connect(address);
            }
        }
    }

    /**
     * connect a Finance by address,and wait until connected
     *
     * @param waitMillis wait time
     */
    public static boolean connectDeviceSynchronized(String address, long waitMillis) {
        if (enabled && bleManager != null) {
            if (address != null) {
                // connectDoneFlag is set false before connecting, so an early onCharactersReady
                // can already release the semaphore. It is set true after the wait, so a later one
                // leaves no stray permit.
                connectRequested = true;
                connectDoneFlag = false;
                Logger.debug(TAG, "connectDeviceSynchronized: connect device now");
                bleManager.connectDirectly(address);
                Logger.debug(TAG, "connectDeviceSynchronized: wait signal...");
                try {
                    connectSemaphore.tryAcquire(waitMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (connectDoneFlag) {
                    connectDoneFlag = true;
                }
                Logger.debug(TAG, "connectDeviceSynchronized: wait signal ends.");
            }
        }
        // The result comes from isConnected, not from whether the semaphore was acquired. A link
        // that came up just after the timeout still returns true.
        return isConnected();
    }

    /**
     * check crc
     */
    public static int crc16(byte[] data, int len) {
        return CrcUtil.crc16(data, len);
    }

    /**
     * release the BLE manager
     */
    public static void deInit() {
        if (bleManager != null) {
            bleManager.release();
        }
    }

    /**
     * disconnect the device
     */
    public static void disconnectDevice() {
        if (enabled && bleManager != null) {
            Logger.debug(TAG, "disconnect device");
            bleManager.disconnect();
        }
    }

    /**
     * whether open passthough mode
     *
     * @param mode
     */
    public static void enablePassthroughMode(boolean mode) {
        ClingFinanceSdk.passthroughMode = mode;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    /**
     * get last Command Error String
     */
    public static String getErrorString() {
        String errStr = null;
        // Only codes 0, 6, 8, 256 and 4096 have text; any other value returns null.
        switch (errorCode) {
            case 6:
                errStr = "Command Counter error.";
                break;
            case 8:
                errStr = "Command CRC error";
                break;
            case 256:
                errStr = "Response Data CRC error";
                break;
            case 4096:
                errStr = "Command illegal";
                break;
            case 0:
                errStr = "Command OK";
                break;
        }
        return errStr;
    }

    /**
     * init ble
     */
    public static void init(Context context) {
        // Requires JELLY_BEAN_MR2 or later and the FEATURE_BLUETOOTH_LE system feature. Otherwise
        // only enabled is cleared and bleManager is not set.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            CrcUtil.init(context);
            Logger.init(TAG);
            bleManager = BleManager.getInstance(context);
            bleManager.initialize();
            dataSemaphore = new Semaphore(0);
            connectSemaphore = new Semaphore(0);
            bleManager.setCallback(bleCallback);
            // The initialized flag makes onClingSdkReady fire only on the first successful init,
            // and only if the SDK listener was set before that call.
            if (!initialized) {
                initialized = true;
                if (sdkListener != null) {
                    sdkListener.onClingSdkReady();
                }
            }
        } else {
            enabled = false;
        }
    }

    /**
     * is device connected
     */
    public static boolean isConnected() {
        return enabled && bleManager != null && bleManager.isConnected();
    }

    /**
     * starts to record accelerometer data
     */
    public static void sendAccStart() {
        // Always framed with command 263, even in passthrough mode, and sent without waiting.
        // sendAccStartSynchronized instead follows passthroughMode.
        CommandFrame frame = new CommandFrame((short) 263, null, (short) 0);
        byte[] data = frame.toBytes();
        sendFinanceData(data, (short) data.length);
    }

    /**
     * starts to record accelerometer data synchronized
     */
    public static byte[] sendAccStartSynchronized(long waitMillis) {
        return sendAndWait((short) 263, null, 0, waitMillis);
    }

    /**
     * stop record accelerometer data
     */
    public static void sendAccStop() {
        CommandFrame frame = new CommandFrame((short) 264, null, (short) 0);
        byte[] data = frame.toBytes();
        sendFinanceData(data, (short) data.length);
    }

    /**
     * stop record accelerometer data synchronized
     */
    public static byte[] sendAccStopSynchronized(long waitMillis) {
        return sendAndWait((short) 264, null, 0, waitMillis);
    }

    /**
     * send data asynchronized <br>
     * Note: the protocol is different with sendXXXSynchronized
     */
    public static void sendFinanceData(byte[] data, int len) {
        // The bytes go out exactly as given: no frame is built and no reply is awaited, though
        // replies still reach the data listener.
        if (enabled && bleManager != null) {
            BleManager.send(data, len);
        }
    }

    /**
     * send data synchronized
     */
    public static byte[] sendFinanceDataSynchronized(byte[] data, int len, long waitMillis) {
        return sendAndWait((short) 260, data, len, waitMillis);
    }

    /**
     * send finance 7816 power off
     *
     * @param waitMillis timeout
     * @return data
     */
    public static byte[] sendFinancePowerOff7816Synchronized(long waitMillis) {
        return sendAndWait((short) 257, null, 0, waitMillis);
    }

    /**
     * send finance 7816 power on
     *
     * @param waitMillis timeout
     * @return data
     */
    public static byte[] sendFinancePowerOn7816Synchronized(long waitMillis) {
        return sendAndWait((short) 258, null, 0, waitMillis);
    }

    /**
     * send QRData
     */
    public static byte[] sendQRCodeSynchronized(byte[] data, int len, long waitMillis) {
        return sendAndWait((short) 261, data, len, waitMillis);
    }

    /**
     * send QR Graphic data
     */
    public static byte[] sendQRImageSynchronized(byte[] data, int len, long waitMillis) {
        return sendAndWait((short) 262, data, len, waitMillis);
    }

    /**
     * Enable Auto Reconnect Device
     *
     * @param enable
     */
    public static void setEnableAutoReconnectDevice(boolean enable) {
        if (enabled && bleManager != null) {
            bleManager.setAutoReconnect(enable);
        }
    }

    public static void setErrorCode(int errorCode) {
        ClingFinanceSdk.errorCode = errorCode;
    }

    /**
     * set finance data Callback
     */
    public static void setFinanceDataListener(OnClingFinanceDataListener dataListener) {
        ClingFinanceSdk.dataListener = dataListener;
    }

    /**
     * set finance SDK Callback
     */
    public static void setFinanceSdkListener(OnClingFinanceSdkListener sdkListener) {
        ClingFinanceSdk.sdkListener = sdkListener;

    }

    /**
     * starts Searching BLE
     */
    public static void startScan() {
        if (enabled && bleManager != null) {
            // Passes 1,800,000 (30 × 60 × 1000) to startScan. Results arrive through onScanResult
            // and then sdkListener.onBleScanUpdated.
            bleManager.startScan(30 * 60 * 1000);
        }
    }

    /**
     * stop Searching BLE
     */
    public static void stopScan() {
        if (enabled && bleManager != null) {
            bleManager.stopScan();
        }
    }


}
