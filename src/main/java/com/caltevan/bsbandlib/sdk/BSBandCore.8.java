package com.caltevan.bsbandlib.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.listeners.BSEnterRemoteModeListener;
import com.caltevan.bsbandlib.listeners.BSExitRemoteModeListener;
import com.caltevan.bsbandlib.listeners.BSOnWeChatSwitchListener;
import com.caltevan.bsbandlib.listeners.BSRemoteEventListener;
import com.caltevan.bsbandlib.listeners.BSSetDisconnectAlarmSwitchListener;
import com.caltevan.bsbandlib.utils.BSBluetoothDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class BSBandCore{
    private static final String TAG = "BSBandCore";
    /**
     * Time in milliseconds to wait for the band's reply to each command.
     */
    private static final int CMD_RECV_TIMEOUT_TIME = 5000;

    /**
     * Connection states kept in connectionState; only STATE_CONNECTED and STATE_CONNECTED_AUTH
     * allow commands.
     */
    static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_CONNECTED_AUTH = 4;

    static UUID serviceUuid = null;
    static UUID writeUuid = null;
    static UUID writeCharUuid = null;
    static UUID NOTIFY_CHARACTERISTIC_UUID = null;
    static UUID descriptorUuid = null;
    // GATT-related variables
    private BluetoothGatt gatt;
    private BluetoothManager bluetoothManager;
    private int connectionState = STATE_DISCONNECTED;
    static final int STATE_DISCONNECTED = 0;
    DeviceMode deviceMode = DeviceMode.MODE_NORMAL_CMD;
    enum DeviceMode {
        MODE_NORMAL_CMD,     //normal mode
        MODE_REMOTE;              //remote contirl
        /**
         * Returns the byte sent to the band to leave this mode; it is set by setDeviceMode.
         */
        byte getCode() {
            return code;
        }
        static final byte CODE_NORMAL = (byte) 0x00;
        static final byte CODE_PHOTO = (byte)0x01;
        static final byte CODE_REMOTE_OTHER = (byte)0x02;
        private byte code = CODE_NORMAL;
    }
    private BSRemoteEventListener remoteEventListener = null;
    ExecutorService executor ;
    Handler handler ;
    BSBluetoothDevice connectedDevice = null;
    private ReentrantLock initLock;

    /**
     * Asks the band to turn its WeChat switch on or off. The result is always delivered through
     * handler, never on the caller's thread.
     */
    synchronized void setWeChatSwitch(final boolean enabled,final BSOnWeChatSwitchListener listener){

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The connection and mode checks run on the executor thread, so they use the state
                // at the moment the task runs, not when it was queued.
                if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSwitchWeChat(false,false);
                        }
                    });
                    return;
                }

                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchWeChat(false,false);
                            }
                        }
                    });
                    return;
                }

                // Payload is type 0x3f, operation 0x05, then 1 for on or 0 for off.
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x3f);
                params.add((byte) 0x05);
                params.add((byte)(enabled?1:0));
                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()){
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchWeChat(false,false);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchWeChat(false,false);
                                    }
                                }
                            });
                            return;
                        default:
                            // Other exception types end the task without posting any callback, so
                            // the listener is never called in that case.
                            return;
                    }
                }
                if(data != null && data.isSuccess()){
                    // Masking with 0xFF turns the signed payload byte into 0..255, so a byte of
                    // 0x85 compares as 133 rather than -123.
                    final int datatype = data.getPayloadList().get(0) & 0x000000FF;
                    final int operatype = data.getPayloadList().get(1) & 0x000000FF;
                    final int wechatswitch = data.getPayloadList().get(2) & 0x000000FF;
                    // The reply must echo the same type and operation, or it is treated as a reply
                    // to some other command.
                    if(datatype == 0x3f && operatype == 0x05){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The first argument is true only when the state the band reports
                                // matches the one requested; the second is the state the band
                                // reports. For example, enabled=true and a reply byte of 0 gives
                                // (false, false).
                                listener.onSwitchWeChat(wechatswitch == 1 == enabled,wechatswitch == 1);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSwitchWeChat(false,enabled);
                            }
                        });
                    }
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSwitchWeChat(false,enabled);
                        }
                    });
                }

            }
        });
    }

    /**
     * Reads the band's current WeChat switch state; the first callback argument tells whether the
     * read succeeded.
     */
    synchronized void checkWeChatSwitch(final BSOnWeChatSwitchListener listener){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCheckWeChatSwitch(false,false);
                        }
                    });
                    return;
                }
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCheckWeChatSwitch(false,false);
                            }
                        }
                    });
                    return;
                }
                // Payload is type 0x3f with operation 0x85; the reply carries the state in byte 2.
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x3f);
                params.add((byte) 0x85);

                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()){
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onCheckWeChatSwitch(false,false);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onCheckWeChatSwitch(false,false);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data != null && data.isSuccess()){
                    final int datatype = data.getPayloadList().get(0) & 0x000000FF;
                    final int operatype = data.getPayloadList().get(1) & 0x000000FF;
                    final int wechatswitch = data.getPayloadList().get(2) & 0x000000FF;
                    // 0x85 is the reply code for the query; without the mask at line 215 this
                    // comparison would never match, because the byte is negative in Java.
                    if(datatype == 0x3f && operatype == 0x85){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCheckWeChatSwitch(true,wechatswitch ==1);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCheckWeChatSwitch(false,false);
                            }
                        });
                    }
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCheckWeChatSwitch(false,false);
                        }
                    });
                }
            }
        });

    }

    EnumCmdStatus getCmdStatus(){
        // The Bluetooth adapter state is checked first, so a closed adapter is reported even when
        // a device was connected before.
        if (!isBluetoothReady()) {
            return EnumCmdStatus.CMD_STATUS_BLE_NOT_OPEN;
        }
        // Both the plain connected and the authenticated state allow commands; every other state
        // is reported as not connected.
        if(connectionState != STATE_CONNECTED_AUTH && connectionState != STATE_CONNECTED){
            return EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED;
        }
        return EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED;
    }

    /**
     * Returns the system's GATT-connected device that matches connectedDevice, or null if there is
     * no GATT session or no match.
     */
    BluetoothDevice getConnectedDevice(){
        if(gatt == null || bluetoothManager == null){
            return null;
        }
        Logger.log(TAG,"getConnectedDevice--->111111");
        BluetoothDevice device = null;
        // Without a remembered device there is nothing to match, so no lookup is made.
        if(connectedDevice == null){
            return device;
        }
        List<BluetoothDevice> result = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        for(BluetoothDevice dev : result){
            Logger.log(TAG,"getConnectedDevice--->" + "dev.getAddress()=" + dev.getAddress() + " mCurDevice.getmAddress()=" + connectedDevice.getmAddress());
            // A device matches only when both its address and its name equal those of the device
            // remembered at connect time.
            if(dev.getAddress().equals(connectedDevice.getmAddress()) && dev.getName().equals(connectedDevice.getmName())){
                device = dev;
                break;
            }
        }
        return device;
    }

    /**
     * Reads under initLock because the mode is written from executor threads while callers on
     * other threads check it.
     */
    DeviceMode getDeviceMode(){
        initLock.lock();
        DeviceMode mode = deviceMode;
        initLock.unlock();
        return mode;
    }
    /**
     * Sets both the current mode and the byte sent back to the band when remote mode is exited.
     */
    private void setDeviceMode(DeviceMode mode,byte code){
        initLock.lock();
        deviceMode = mode;
        // code is a field on the shared enum constant, not on this object, so this write changes
        // the value every holder of that constant sees; initLock keeps the mode and its code
        // consistent for getDeviceMode callers.
        deviceMode.code = code;
        initLock.unlock();
    }
    /**
     * Asks the band to enter the given remote mode. Nothing is posted when any argument is null.
     */
    synchronized void enterRemoteMode(final BSRemoteMode.RemoteMode remoteMode, final BSEnterRemoteModeListener listener, BSRemoteEventListener remoteEventListener) {

        if(remoteMode == null || listener == null || remoteEventListener == null){
            return;
        }
        // Unlike the WeChat methods, this check runs on the calling thread before the task is
        // queued; a disconnect after this point is reported by the task's own result.
        if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED,remoteMode);
                }
            });
            return;
        }
        // The remote event listener is stored before the band has confirmed the mode change, so it
        // stays set even if the command fails.
        this.remoteEventListener = remoteEventListener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Payload is type 0x43, event 0x02, 0x01 for enter, then the mode byte.
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x43);
                params.add((byte) 0x02);
                params.add((byte) 0x01);
                params.add(remoteMode.getMode());
                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()){
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT,remoteMode);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT,remoteMode);
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data == null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED,remoteMode);
                        }
                    });
                }else if(data.isSuccess()){
                    int type = data.getPayloadList().get(0) & 0x000000FF;
                    int event = data.getPayloadList().get(1) & 0x000000FF;
                    // Only a reply that echoes type 0x43 and event 0x02 changes the stored mode.
                    if(type == 0x43 && event == 0x02){
                        // Only the photo mode switches the SDK into MODE_REMOTE; every other
                        // remote mode is acknowledged but leaves the device in normal command
                        // mode.
                        switch(remoteMode){
                            case REMOTE_MODE_PHOTO:
                                setDeviceMode(DeviceMode.MODE_REMOTE, DeviceMode.CODE_PHOTO);
                                break;
                            default:
                                setDeviceMode(DeviceMode.MODE_NORMAL_CMD, DeviceMode.CODE_NORMAL);
                                break;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED,remoteMode);
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT,remoteMode);
                            }
                        });
                    }
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT,remoteMode);
                        }
                    });
                }
            }
        });


    }

    /**
     * Asks the band to leave remote mode. Nothing is posted when listener is null.
     */
    synchronized void exitRemoteMode(final BSExitRemoteModeListener listener){
        if(listener == null){
            return;
        }
        if(!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                }
            });
            return;
        }
        // If the band is already in normal mode, success is reported without sending anything.
        if(DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                }
            });
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Same type and event as the enter command, with 0x00 for exit and the code of the
                // mode being left.
                ArrayList<Byte> params = new ArrayList<>();
                params.add((byte) 0x43);
                params.add((byte) 0x02);
                params.add((byte) 0x00);
                // The stored code must be read before the reset on the next line, because the
                // reset overwrites it with CODE_NORMAL and the band would be told to leave mode
                // 0x00.
                params.add((byte) getDeviceMode().code);
                // The mode is reset to normal before the exit command is sent, so from here on the
                // SDK treats the band as being in normal mode even if the command later times out
                // or is rejected.
                setDeviceMode(DeviceMode.MODE_NORMAL_CMD,DeviceMode.CODE_NORMAL);
                CmdItem data = null;
                try {
                    data = buildCmd((byte) 0x01,
                            (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()){
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                if(data == null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                        }
                    });
                    return ;
                }
                if(data.isSuccess()){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }
                    });
                }
            }
        });

    }

    /**
     * Turns the band's disconnect alarm on or off with the delay taken from alarmMode. Nothing is
     * posted when listener is null.
     */
    synchronized void setDisconnectAlarmSwitch(final boolean enabled, final BSDisconnectAlarmMode alarmMode, final BSSetDisconnectAlarmSwitchListener listener) {
        if (listener == null) {
            return;
        }

        if (!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                }
            });
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem data = null;
                ArrayList<Byte> params = new ArrayList<>();

                // Payload is type 0x43, event 0x04, 0x01 or 0x00 for on or off, then the time
                // byte.
                params.add((byte) 0x43);
                params.add((byte) 0x04);
                params.add(enabled ? (byte) 0x01 : (byte) 0x00);
                // The cast keeps the low 8 bits of the time, so a value of 200 is sent as 0xC8.
                params.add((byte) alarmMode.getTime());

                try {
                    data = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, params, CMD_RECV_TIMEOUT_TIME);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, null);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, null);
                                    }
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }

                if (data == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                        }
                    });
                } else if (data.isSuccess()) {
                    int type = data.getPayloadList().get(0) & 0x000000FF;
                    int event = data.getPayloadList().get(1) & 0x000000FF;

                    // The reply must echo type 0x43 and event 0x04; byte 3 carries the time the
                    // band reports.
                    if (type == 0x43 && event == 0x04) {
                        // Byte 2 of the reply is the band's own result flag; only 0x01 counts as
                        // success.
                        final boolean success = (data.getPayloadList().get(2) & 0x000000FF) == 0x01;
                        final int time = (data.getPayloadList().get(3) & 0x000000FF);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, success, BSDisconnectAlarmMode.DISCONN_ALARM_MODE_DEFALUT);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                        }
                    });
                }
            }
        });
    }

}
