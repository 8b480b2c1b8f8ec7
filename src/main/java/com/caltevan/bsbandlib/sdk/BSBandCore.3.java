package com.caltevan.bsbandlib.sdk;

import android.os.Handler;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.log.Logger;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Runs device commands on the executor thread and hands results to listeners. Most results are
 * posted through the handler; the alarm methods can call back directly.
 */
public class BSBandCore {
    static final int STATE_CONNECTING = 1;

    static UUID serviceUuid = null;
    static UUID characteristicUuid = null;

    Handler handler;

    BSDevFuncManager.BSDevFunc devFunc = null;

    private int connectionState = 0;


    ExecutorService executor;

    enum DeviceMode {
        MODE_NORMAL_CMD,
        MODE_REMOTE;

        private byte code = CODE_A;


        byte getCode() {
            return code;
        }

        static final byte CODE_A = 0x00;
        static final byte CODE_B = 0x01;
        static final byte CODE_C = 0x02;
    }


    // Assembles a raw command item from the given payload.
    synchronized void sendRawCmd(ArrayList<Byte> listP) {
        // Returns silently with no result when Bluetooth is not ready, the connection state is not
        // 4, or the payload is null. Callers get no signal that nothing was built.
        if (!isBluetoothReady() || connectionState != 4 || listP == null) {
            return;
        }

        CmdItem cmdItem = new CmdItem();
        cmdItem.setStartCode((byte) 0x01);
        cmdItem.setModuleId((byte) 0x00);
        // One call supplies both sequence bytes. Element 0 becomes the command id and element 1
        // the reserved byte, so the two stay paired for one frame.
        byte[] seqBytes = nextSeqBytes();
        cmdItem.setCommandId(seqBytes[0]);
        cmdItem.setReserved(seqBytes[1]);
        cmdItem.setErrorCode((byte) 0x00);
        cmdItem.setErrorDetail((byte) 0x04);
        cmdItem.setPayloadList(listP);
        // If no device function is set, the frame is built with flag 0.
        cmdItem.buildFrame(devFunc != null ? devFunc.frameFlag : (byte) 0);
    }


    interface BSApduInternalListener {
        void onAPDU_Async(EnumCmdStatus status, ArrayList<Byte> data);
    }

    /**
     * The synchronized lock covers only queuing the task. The work runs later on the executor, so
     * the lock does not serialize the device exchanges themselves. The callback may be null; every
     * delivery checks for that.
     */
    synchronized void sendApduAsync(final ArrayList<Byte> listP, final int timeout, final BSApduInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Outside normal command mode, nothing is sent and the caller gets IN_REMOTE_MODE
                // with null data. The same guard opens every command method in this class.
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });
                    return;
                }

                final CmdItem cmdItem;
                try {
                    // Unlike the fixed-request methods, the timeout here comes from the caller.
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x01, (byte) 0x04, listP, timeout);
                } catch (CmdException e) {
                    e.printStackTrace();

                    // Only the two listed exception types produce a callback. Any other type ends
                    // the task without notifying the listener.
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }

                // A null command item from buildCmd is reported as DEVICE_NOT_CONNECTED.
                if (cmdItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                        }
                    });

                } else {
                    // Success is judged only by the command item. The APDU reply bytes are passed
                    // through unchecked, unlike the fixed-request methods below.
                    if (cmdItem.isSuccess()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, cmdItem.getPayloadList());
                                }
                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onAPDU_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    interface BSGetFirmVersionInternalListener {
        void onGetFirmVersion(EnumCmdStatus status, int main, int minor, int beta);
    }

    /**
     * Private, with a fixed 3000 ms timeout. On every failure path the three version numbers are
     * reported as -1.
     */
    private void getFirmVersion(final BSGetFirmVersionInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, -1, -1, -1);
                            }
                        }
                    });
                    return;
                }


                // The request is three bytes, 0xAA 0x02 0x00, and appendChecksum adds to the same
                // list.
                ArrayList<Byte> listReq = new ArrayList<>();
                listReq.add((byte) 0xAA);
                listReq.add((byte) 0x02);
                listReq.add((byte)0x00);
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, -1, -1, -1);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, -1, -1, -1);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }

                if (cmdItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, -1, -1, -1);
                            }
                        }
                    });

                } else {
                    // Logs the raw reply before validation, so malformed replies also appear in
                    // the log.
                    Logger.info("BSBandCore", "onCmdRes--->" + (cmdItem == null ? "" : Logger.format(cmdItem.getPayloadList(), "version")));

                    // The reply must start with 0xAA, then the request byte with 0x80 set (0x02
                    // becomes 0x82), then 0x03. The same pattern holds elsewhere: 0x07 to 0x87 and
                    // 0x08 to 0x88. Any mismatch is reported as RECV_INFO_INCORRECT.
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x82
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x03
                    ) {
                        // Bytes 3 to 5 are read unsigned, so each part is 0 to 255. For example,
                        // byte 0xFF gives 255, not -1. The payload must hold at least six entries,
                        // or get() throws on the executor thread and no callback is made.
                        final int main = cmdItem.getPayloadList().get(3) & 0xff;
                        final int minor = cmdItem.getPayloadList().get(4) & 0xff;
                        final int beta = cmdItem.getPayloadList().get(5) & 0xff;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, main, minor, beta);
                                }
                            }
                        });

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetFirmVersion(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, -1, -1, -1);
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    interface BSSetUserInfoInternalListener {
        void onSetUserInfo(EnumCmdStatus status);
    }

    /**
     * userInfo must not be null. It is only dereferenced inside the task, so a null fails on the
     * executor thread and the listener is not told.
     */
    synchronized void setUserInfo(final BSUserInfo userInfo, final BSSetUserInfoInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }


                // The list from buildCommand receives the checksum in place through
                // appendChecksum.
                ArrayList<Byte> listReq = userInfo.buildCommand();
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }

                if (cmdItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }
                        }
                    });

                } else {
                    // A successful set is confirmed by a reply of 0xAA, 0x85, 0x0e. No further
                    // reply bytes are checked.
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x85
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0e
                    ) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                                }
                            }
                        });

                    } else {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSetUserInfo(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    interface BSSetAlarmInternalListener {
        void onSetAlarm(EnumCmdStatus status);
    }

    /**
     * isFromUI chooses the delivery thread. When true, results are posted through the handler.
     * When false, the callback runs directly on the executor thread, so it must not touch
     * handler-thread state. The remote-mode and exception results are always posted, whatever
     * isFromUI is.
     */
    synchronized void setAlarm(final BSBandInfo alarm, final boolean isFromUI, final BSSetAlarmInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }


                // alarm must not be null. Its command list receives the checksum in place.
                ArrayList<Byte> listReq = alarm.buildCommand();
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }

                if (cmdItem == null) {
                    // Same result either way; only the calling thread differs with isFromUI.
                    if (isFromUI) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                        }
                    }

                } else {
                    // The reply must read 0xAA, 0x86, 0x0D for the set to count as done.
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x86
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0D
                    ) {
                        if (isFromUI) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }
                        }

                    } else {

                        if (isFromUI) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onSetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                            }
                        }
                    }
                }
            }
        });
    }

    interface BSGetUserInfoInternalListener {
        void onGetUserInfo(EnumCmdStatus status, BSUserInfo userInfo);
    }

    /**
     * Reads the user info back with a fixed three-byte request, 0xAA 0x07 0x00, plus checksum and
     * a 3000 ms timeout.
     */
    synchronized void getUserInfo(final BSGetUserInfoInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = new ArrayList<>();
                listReq.add((byte) 0xAA);
                listReq.add((byte) 0x07);
                listReq.add((byte)0x00);
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }

                if (cmdItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                        }
                    });

                } else {
                    // Header 0xAA, 0x87, 0x0E is required before parsing is attempted.
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x87
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0E
                    ) {
                        final BSUserInfo userInfo = new BSUserInfo();
                        // A reply that passes the header check but fails parseCommand is still
                        // reported as RECV_INFO_INCORRECT, with a null user info.
                        if (userInfo.parseCommand(cmdItem.getPayloadList())) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, userInfo);
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                    }
                                }
                            });
                        }

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetUserInfo(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    interface BSGetAlarmInternalListener {
        void onGetAlarm(EnumCmdStatus status, BSBandInfo alarm);
    }

    /**
     * The request is 0xAA 0x08 0x00 plus checksum. isFromUI selects posted or direct delivery, as
     * in setAlarm.
     */
    synchronized void getAlarm(final boolean isFromUI, final BSGetAlarmInternalListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });
                    return;
                }


                ArrayList<Byte> listReq = new ArrayList<>();
                listReq.add((byte) 0xAA);
                listReq.add((byte) 0x08);
                listReq.add((byte)0x00);
                CmdItem.appendChecksum(listReq);

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, listReq, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                    }
                                }
                            });

                            return;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });


                            return;

                        default:
                            return;
                    }
                }


                if (cmdItem == null) {
                    if (isFromUI) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                        }
                    }

                } else {
                    // The reply must read 0xAA, 0x88, 0x0D before the alarm is parsed.
                    if (cmdItem.isSuccess()
                            && (cmdItem.getPayloadList().get(0) & 0xff) == 0xAA
                            && (cmdItem.getPayloadList().get(1) & 0xff) == 0x88
                            && (cmdItem.getPayloadList().get(2) & 0xff) == 0x0D
                    ) {
                        final BSBandInfo alarm = new BSBandInfo();
                        // A header match is not enough: if parseCommand returns false, the caller
                        // gets RECV_INFO_INCORRECT and a null alarm.
                        if (alarm.parseCommand(cmdItem.getPayloadList())) {
                            if (isFromUI) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, alarm);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, alarm);
                                }
                            }
                        } else {
                            if (isFromUI) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        }

                    } else {
                        if (isFromUI) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onGetAlarm(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                            }
                        }
                    }
                }
            }
        });
    }

}
