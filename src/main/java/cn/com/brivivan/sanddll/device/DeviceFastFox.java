/*
 * Controls a card-carrying band through a vendor BluetoothLeManager obtained once in the
 * constructor, replacing the inherited connect, disconnect and isConnected. The listener given to
 * the manager only logs connection states and firmware upgrade progress. connect starts the link
 * and returns 0 without waiting, so callers must check isConnected. disconnect closes the card
 * before dropping the link. powerOn and powerOff open and close the card, and sendRecv hands each
 * command to the manager as one APDU.
 */
package cn.com.brivivan.sanddll.device;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import cn.com.brivivan.sanddll.api.ErrorCode;

import com.fendaza.library.BluetoothConnectListener;
import com.fendaza.library.BluetoothLeManager;
import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.debug.Log;

public class DeviceFastFox extends BaseBleDevice {
    public static final String TAG = DeviceFastFox.class.getSimpleName();
    public static final String strPrefix = "F4T";
    public static final String strMacPrefix = "F4:06:A5";

    private BluetoothLeManager leManager;

    private class MyConnectListener  implements BluetoothConnectListener {

        @Override
        public void onSyncFinished(int code, int len) {

        }

        @Override
        public void onSyncStepData(int index, int cmd, long addr, long len, int type) {

        }

        @Override
        public void onOTAProgress(long offset, long len) {
            Log.i(TAG, "升级进度：" + offset + "/" + len);
        }

        @Override
        public void onScanResult(String name, String address) {}

        @Override
        public void isConnected(boolean success, int error) {
            // The state is mapped to a log message, and it reads as success only with error 0. A
            // code not listed, such as 5, keeps the unknown-state text showing both values.
            String info = "未知连接状态(" + success + "," + error + ")";
            if(success && (error == 0)){
                info = "连接成功";
            } else if(error == 1){
                info = "连接过程中断开";
            } else if(error == 2){
                info = "连接设备超时";
            } else if(error == 3){
                info = "连接状态下断开连接";
            }else if(error == 4){
                info = "蓝牙开关关闭";
            }else if(error == 6){
                info = "主动断开连接";
            }
            Log.v(TAG, info);
        }

        @Override
        public void onOTAFinished() {
            Log.i(TAG, "升级完成");
        }

        @Override
        public void onOTAError(int code) {
            Log.w(TAG, "升级失败：" + code);
        }
    }

    private BluetoothConnectListener connectListener = new MyConnectListener();

    public DeviceFastFox(Context context) {
        super(context);
        // The manager reports state through this listener, but nothing in this class records that
        // state.
        leManager =  BluetoothLeManager.getInstance(context, connectListener, false);
    }

    /**
     * This starts a firmware upgrade from the named file. Progress, completion and errors arrive
     * only as log lines from the listener.
     */
    public boolean OTA(String fileName){
        return leManager.beginOTAUpgrade(fileName);
    }
    
    public static boolean isTargetDevice(DeviceInfo device) {
        // The product model is checked as in the other device types. Without a model, the name
        // prefix F4T or an identifier starting with strMacPrefix counts.
        if(TAG.equalsIgnoreCase(device.getProductModel())) {
            return true;
        }
        if(device.getProductModel() != null) {
            return false;
        }
        if(device.getName().startsWith(strPrefix)) {
            return true;
        }
        if(device.getIdentifier().startsWith(strMacPrefix)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onGattConnected(BluetoothGatt gatt) {

    }

    @Override
    public int connect(DeviceInfo device) {
        if (device == null) {
            return ErrorCode.iInputDataError;
        }
        stopDiscoveryDevices();
        leManager.setSyncFlag(false);
        leManager.connect(device.getIdentifier());
        return 0;
    }

    @Override
    public int disconnect() {
        // close_card is sent while the link is still up, before the manager disconnects.
        powerOff();
        leManager.disconnect();
        return 0;
    }

    @Override
    public boolean isConnected() {
        return leManager.isConnected();
    }

    @Override
    public int powerOn() {
        Log.v(TAG, "Power On");
        leManager.open_card();
        return 0;
    }
    @Override
    public int powerOff() {
        Log.v(TAG, "Power Off");
        leManager.close_card();
        return 0;
    }

    @Override
    public String getDeviceName() {
        return TAG;
    }

    @Override
    public synchronized byte[] sendRecv(byte[] cmd, int timeoutMillis) {
        // timeoutMillis is not passed on, so the manager's sendApdu decides how long to wait.
        return leManager.sendApdu(cmd);
    }

}
