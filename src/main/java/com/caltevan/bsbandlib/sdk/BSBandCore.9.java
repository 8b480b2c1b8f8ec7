package com.caltevan.bsbandlib.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;

import com.caltevan.bsbandlib.exception.BSBandException;
import com.caltevan.bsbandlib.listeners.BSGetDisconnectAlarmSwitchListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Core of the band SDK: runs each device command on the executor and posts every listener callback
 * through the handler, so results arrive on the handler's thread.
 */
public class BSBandCore {

    /**
     * Passed to setDevStatus each time the scan loop restarts a scan.
     */
    static final int STATE_CONNECTING = 1;

    /**
     * Shared by all instances because they are static; they stay null until assigned elsewhere.
     */
    static UUID serviceUuid = null;
    static UUID writeCharUuid = null;
    static UUID writeUuid = null;
    static UUID descriptorUuid = null;

    private BluetoothGattCallback gattCallback;
    private BluetoothAdapter.LeScanCallback scanCallback;
    Handler handler;
    ExecutorService executor;

    interface BSBandInternalCallback {

        void onBluetoothError(BSBandSDKManager.EnumBleState bleState, String string);

        void onConnect();

        void onDisconnect();

        void onCheckDevType(BSDevFuncManager.BSDevFunc devFunc);

        void onBind();

        void onFailToConnect();
    }

    interface BSApduInternalListener {
        void onAPDU_Async(EnumCmdStatus status, ArrayList<Byte> temByteList);
    }

    interface BSAtrInternalListener {
        void onATR_Async(EnumCmdStatus status, ArrayList<Byte> temByteList);
    }

    interface BSSeInternalListener {
        void onSwitchSE_Async(EnumCmdStatus status, boolean isConnectSe);
    }
    interface BSGetFirmVersionInternalListener {
        void onGetFirmVersion(EnumCmdStatus status, int majorVersion, int minorVersion, int reVersion);
    }

    interface BSGetTimeInternalListener {
        void onGetDeviceTime(EnumCmdStatus status, Date date);
    }

    interface BSSetTimeInternalListener {
        void onSetDeviceTime(EnumCmdStatus status);
    }

    interface BSGetUserInfoInternalListener {
        void onGetUserInfo(EnumCmdStatus status, BSUserInfo bsUserInfo);
    }

    interface BSSetUserInfoInternalListener {
        void onSetUserInfo(EnumCmdStatus status);
    }

    interface BSGetAlarmInternalListener {
        void onGetAlarm(EnumCmdStatus status, BSBandInfo bsAlarmInfo);
    }

    interface BSSetAlarmInternalListener {
        void onSetAlarm(EnumCmdStatus status);
    }

    interface BSClearActualSportDataInternalListener {
        void onClearActualSportData(EnumCmdStatus status);
    }

    interface BSClearHealthDataInternalListener {
        void onClearHealthData(EnumCmdStatus status);
    }

    interface BSGetActualSportDataInternalListener {
        void onGetActualSportData(EnumCmdStatus status, int step, int calory, int distance);
    }

    interface BSGetHealthDataInternalListener {
        void onGetHealthData(EnumCmdStatus status, ArrayList<BSSportsData> sportsDatas, ArrayList<BSSleepData> sleepDatas);
    }

    interface BSSetLocBroadcastSwitchInternalListener {
        void onSetLocBroadcastSwitch(EnumCmdStatus status, boolean isEnable, int rssi, int timeSlot, byte mPath);
    }

    interface BSGetLocBroadcastSwitchInternalListener {
        void onGetLocBroadcastSwitch(EnumCmdStatus status, boolean isEnable, int rssi, int timeSlot, byte mPath, UUID serverID);
    }

    interface BSGetAncsSwitchInternalListener {
        void onGetAncsSwitch(EnumCmdStatus status, boolean isSupportAncs, boolean isAppleDev);
    }

    interface BSSetAncsSwitchInternalListener {
        void onSetAncsSwitch(EnumCmdStatus status, boolean isOpenVibrateMotor, boolean isEnableBand);
    }

    interface BSNoticeCallInternalListener {
        void onNoticeCall(EnumCmdStatus status);
    }

    interface BSStopNoticeCallInternalListener {
        void onStopNoticeCall(EnumCmdStatus status);
    }

    interface BSModifiyMissedCallInternalListener {
        void onModifiyMissedCall(EnumCmdStatus status);
    }

    interface BSModifiyUnreadSmsInternalListener {
        void onModifiyUnreadSms(EnumCmdStatus status);
    }

    interface BSNoticeSmsInternalListener {
        void onNoticeSms(EnumCmdStatus status);
    }

    interface BSChangeDfuModeInternalListener {
        void onChangeDfuMode(EnumCmdStatus status);
    }

    private interface BSCmdCallback {
        void onCmdResponse(EnumCmdStatus cmdStatus, CmdItem cmdItem);
    }

    /****** Tool ******/
    // Big-endian: the low 16 bits of the value as two bytes.
    static byte[] intToBytes(int i) {
        // Only the low 16 bits survive: 0x1234 gives {0x12, 0x34}, and 70000 (0x11170) gives
        // {0x11, 0x70}, dropping the top bits.
        byte[] byte2 = new byte[2];
        byte2[1] = (byte) (i & 0xff);
        byte2[0] = (byte) ((i >> 8) & 0xff);
        return byte2;
    }

    enum DeviceMode {
        MODE_NORMAL_CMD,
        MODE_REMOTE;

        private byte code = 0x00;
        final static byte CODE_NORMAL_CMD = 0x00;
        final static byte CODE_REMOTE = 0x01;
        final static byte CODE_EXTRA = 0x02;

        byte getCode() {
            return code;
        }
    }

    /**
     * Restarts the LE scan every intervalMs milliseconds, checking the loop condition every 10 ms,
     * until running is false or Bluetooth is no longer ready.
     */
    private class ScanRunnable implements Runnable {
        /**
         * 900 ms between scan restarts unless the constructor sets another interval.
         */
        private int intervalMs = 9 * 100;
        private final int scanStep = 10;
        private int elapsed = 0;
        private boolean running = true;

        public ScanRunnable() {

        }

        public ScanRunnable(int interval) {
            // The floor of 10 equals scanStep, so a smaller value such as 5 becomes 10 and the
            // scan restarts on every pass.
            intervalMs = Math.max(10, interval);
        }

        @Override
        public void run() {
            //开始扫描
            restartLeScan(scanCallback);
            elapsed = 0;
            try {
                // The loop condition is checked before each 10 ms sleep, so the thread stops
                // within about one step after Bluetooth stops being ready.
                while (running && isBluetoothReady()) {
                    //超过一定时间重新扫描
                    if (elapsed >= intervalMs) {
                        elapsed = 0;
                        restartLeScan(scanCallback);
                        // Each rescan also reports the device as connecting again.
                        setDevStatus(STATE_CONNECTING);
                    }

                    //步进时间
                    elapsed += scanStep;
                    Thread.sleep(scanStep);
                }
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }
       }
    }


    /**
     * This function is used to synchronize the disconnection reminding switch of the device,
     * includes the disconnect alarm feedback switch and the disconnect feedback mode.
     * You can get the status of these two items by this function.
     * @param listener to be called with the result; nothing is done if it is null
     */
    synchronized void getDisconnectAlarmSwitch(final BSGetDisconnectAlarmSwitchListener listener) {
        // A null listener means nothing is sent, because there would be nobody to receive the
        // result.
        if (listener == null) {
            return;
        }

        // Commands go out only while the last command status is a success. Any other status is
        // reported to the listener as not connected, and the device is not contacted.
        if (!getCmdStatus().equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                }
            });
            return;
        }

        // The blocking send-and-wait runs on the executor so the handler thread never waits for
        // the up to 5000 ms reply timeout.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem resultItem = null;
                ArrayList<Byte> dataList = new ArrayList<>();
                // The request payload is 0x43 0x84. The reply must echo these same two bytes
                // before its data is read.
                dataList.add((byte) 0x43);
                dataList.add((byte) 0x84);

                try {
                    resultItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, dataList, 5000);
                } catch (BSBandException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, null);
                                    }
                                }
                            });
                            break;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, null);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }

                // A null result from buildCmd is reported as not connected.
                if (resultItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, null);
                        }
                    });
                    return;
                }

                // A reply that arrived but was not successful is reported as received info
                // incorrect.
                if (!resultItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                        }
                    });
                    return;
                }

                // Masking with 0xff makes the byte unsigned. Without the mask, 0x84 would read as
                // -124 and never equal 0x84.
                final int command1 = ((int) resultItem.getPayloadList().get(0)) & 0xff;
                final int command2 = ((int) resultItem.getPayloadList().get(1)) & 0xff;

                if (command1 == 0x43 && command2 == 0x84) {
                    // Byte 2 of the reply is the switch: exactly 0x01 means on, and any other
                    // value means off.
                    final boolean switchState = (((int) (resultItem.getPayloadList().get(2))) & 0xff) == 0x01;
                    final int powerWayInt = (((int) (resultItem.getPayloadList().get(3)))& 0xff);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BSDisconnectAlarmMode powerWay = BSDisconnectAlarmMode.DISCONN_ALARM_MODE_DEFALUT;
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, switchState, powerWay);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, null);
                        }
                    });
                    return;
                }
            }
        });
    }

    /**
     * This function is used to set the location broadcast under the find device scene.
     * @param locSwitchIsOn set true to switch the broadcast on, false to switch it off
     * @param slotTime the slot time of the broadcast, limited to the range 1 to 100
     * @param rssi the rssi range of the broadcast, limited to the range 1 to 100
     * @param mode the broadcast mode, limited to the range 1 to 9
     * @param listener to be called with the result
     */
    synchronized void setLocBroadcastSwitch(final boolean locSwitchIsOn, final int slotTime, final int rssi,
                                            final byte mode, final BSSetLocBroadcastSwitchInternalListener listener) {
        // Unlike the getter above, this method checks no connection status first. Every callback
        // guards against a null listener.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // In any mode other than normal command mode, the request is refused with
                // CMD_STATUS_IN_REMOTE_MODE and nothing is sent.
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, 0, 0, (byte) 0);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> dataList = new ArrayList<>();
                dataList.add((byte) 0x43); //指令
                dataList.add((byte) 0x01);
                dataList.add(locSwitchIsOn ? (byte) 0x01 : (byte) 0x00);
                // Inputs are clamped rather than rejected. For example, slotTime 0 becomes 1, 250
                // becomes 100, and mode 12 becomes 9.
                int finalSlotTime = Math.min(100, Math.max(slotTime, 1));
                int finalRssi = Math.min(100, Math.max(rssi, 1));
                byte finalMode = (byte) (Math.min(9, Math.max(mode, 1)) & 0xff);
                // Slot time and rssi are each sent as two big-endian bytes, so 100 goes out as
                // 0x00 0x64.
                dataList.add((byte) ((finalSlotTime >> 8) & 0xFF));
                dataList.add((byte) (finalSlotTime & 0xFF));
                dataList.add((byte) ((finalRssi >> 8) & 0xFF));
                dataList.add((byte) (finalRssi & 0xFF));
                // The request is 8 bytes: 0x43, 0x01, the switch, slot time (2 bytes), rssi (2
                // bytes) and mode.
                dataList.add(finalMode);

                CmdItem resultItem = null;
                try {
                    resultItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, dataList, 5000);
                } catch (BSBandException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, 0, 0, (byte) 0);
                                    }
                                }
                            });
                            break;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, 0, 0, (byte) 0);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }

                if (resultItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, 0, 0, (byte) 0);
                            }
                        }
                    });
                    return;
                }

                if (!resultItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, 0, 0, (byte) 0);
                            }
                        }
                    });
                    return;
                }
                // The reply layout matches the request: byte 2 is the switch, bytes 3 and 4 are
                // the slot time, bytes 5 and 6 are the rssi, and byte 7 is the mode.
                final boolean switchState = (((int) (resultItem.getPayloadList().get(2))) & 0xff) == 0x01;
                final int timeSlot = ((resultItem.getPayloadList().get(3) << 8) | (resultItem.getPayloadList().get(4)));
                final int valueRssi = ((resultItem.getPayloadList().get(5) << 8) | (resultItem.getPayloadList().get(6)));
                final byte sportMode = (byte) (resultItem.getPayloadList().get(7) & 0xff);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, switchState, timeSlot, valueRssi, sportMode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Get the status of the location broadcast of the device.
     * @param listener to be called with the result
     */
    synchronized void getLocBroadcastSwitch(final BSGetLocBroadcastSwitchInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The read is also refused outside normal command mode. In that case the callback
                // gets -1 for the numeric values and a null id.
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, -1, -1, (byte) -1, null);
                            }
                        }
                    });
                    return;
                }

                ArrayList<Byte> dataList = new ArrayList<>();
                // The request payload 0x43 0x81 asks for the current broadcast settings.
                dataList.add((byte) 0x43); //指令
                dataList.add((byte) 0x81); //参数
                CmdItem resultItem = null;

                try {
                    resultItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, dataList, 5000);
                } catch (BSBandException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, 0, 0, (byte) 0, null);
                                    }
                                }
                            });
                            break;
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, 0, 0, (byte) 0, null);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }

                if (resultItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, 0, 0, (byte) 0, null);
                            }
                        }
                    });
                    return;
                }

                if (!resultItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, 0, 0, (byte) 0, null);
                            }
                        }
                    });
                    return;
                }

                // The reply starts with the same layout as the set command's reply, from byte 2 to
                // byte 7.
                final boolean switchState = (((int) (resultItem.getPayloadList().get(2))) & 0xff) == 0x01;
                final int timeSlot = ((resultItem.getPayloadList().get(3) << 8) | (resultItem.getPayloadList().get(4)));
                final int valueRssi = ((resultItem.getPayloadList().get(5) << 8) | (resultItem.getPayloadList().get(6)));
                final byte mode = (byte) (resultItem.getPayloadList().get(7) & 0xff);

                StringBuffer sbUuid = new StringBuffer();
                byte[] uuids = new byte[9];
                // Payload bytes 8 to 16 (nine bytes) are read, so the reply must hold at least 17
                // payload bytes. A shorter reply throws an IndexOutOfBoundsException on the
                // executor thread, and no callback is posted.
                for (int i = 8; i < 17; i++) {
                    sbUuid.append(String.format("%02x", ((byte) (resultItem.getPayloadList().get(i) & 0xff))));
                    uuids[i - 8] = (byte) (resultItem.getPayloadList().get(i) & 0xff);
                }

                // nameUUIDFromBytes returns a name-based (MD5, version 3) UUID derived from these
                // nine bytes, not the bytes themselves. The same bytes always give the same UUID.
                final UUID mUuid = UUID.nameUUIDFromBytes(uuids);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, switchState, timeSlot, valueRssi, mode, mUuid);
                        }
                    }
                });
            }
        });
    }

}
