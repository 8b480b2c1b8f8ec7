package com.caltevan.bsbandlib.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.SystemClock;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.listeners.BSRemoteEventListener;
import com.caltevan.bsbandlib.log.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class BSBandCore {

    enum DeviceMode {
        MODE_NORMAL_CMD,
        MODE_REMOTE;

        static final byte CODE_A = 0x00;
        static final byte CODE_B = 0x01;
        static final byte CODE_C = 0x02;

        private byte code = CODE_A;

        byte getCode() {
            return this.code;
        }
    }

    static final int DATA_TYPE_NONE = 0;
    static final int DATA_TYPE_SUMMARY = 4;

    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 3;

    static UUID serviceUuid = null;
    static UUID writeUuid = null;
    static UUID notifyUuid = null;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic sendCharacteristic;
    private BSBandInternalCallback bandCallback;
    Handler handler;
    private BluetoothManager bluetoothManager;
    private BluetoothGattCallback gattCallback;
    private boolean receiving = false;
    private boolean ready = false;
    private BSRemoteEventListener remoteEventListener = null;
    private ExecutorService cmdExecutor;
    ExecutorService executor;

    interface BSAtrInternalListener {
        void onATR_Async(EnumCmdStatus status, ArrayList<Byte> data);
    }

    interface BSSeInternalListener {
        void onSwitchSE_Async(EnumCmdStatus status, boolean openSE);
    }

    private interface BSCmdCallback {
        void onCmdResponse(EnumCmdStatus status, CmdItem cmd);
    }

    // 数据通信
    // 发送命令
    private void sendCmdAsync(final byte mod, final byte cmd, final byte sub, final ArrayList<Byte> sendPayload, final int timeout_ms, final BSCmdCallback callback, final boolean callback_in_UI_thread) {
        cmdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem cmdItem = null;

                try {
                    cmdItem = buildCmd(mod, cmd, sub, sendPayload, timeout_ms);
                }  catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            if (callback != null) {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                            }
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            if (callback != null) {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                            }
                            return;
                        default:
                            break;
                    }

                    return;
                }

                Logger.print("BSBandCore", "cmd == null " + (cmdItem == null));

                // A null cmdItem here means no link, not a timeout, since timeouts arrive as
                // exceptions.
                if (callback_in_UI_thread) {
                    final CmdItem callbackItem = cmdItem;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callbackItem == null) {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                            else {
                                callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, callbackItem);
                            }
                        }
                    });
                }
                else {
                    if (cmdItem == null) {
                        callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                    }
                    else {
                        callback.onCmdResponse(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, cmdItem);
                    }
                }
            }
        });
    }

    // 发送字节流
    private boolean sendBytes(byte[] bytes, boolean escape) throws CmdException {
        // A false return means "not connected or not set up" and sendAndReceive turns it into a
        // null CmdItem; callers report that as device-not-connected, distinct from the timeout
        // exception. States 4 and STATE_CONNECTED both count as usable links.
        if (gatt == null || !ready || sendCharacteristic == null || (connectionState != 4 && connectionState != STATE_CONNECTED)) {
            return false;
        }

        Logger.print("BSBandCore", "sendBytes");

        // Empty input is rejected only after the connection check, so with no link the caller gets
        // false instead of a parameter error.
        if (bytes == null || bytes.length == 0) {
            throw new CmdException(CmdException.ExceptionType.EXCEPTION_TYPE_PARAMS_ERROR);
        }

        if (escape) {
            bytes = this.escapeBytes(bytes);
        }

        Logger.print("BSBandCore", Logger.formatBytes(bytes, "Send"));

        int length = bytes.length;
        // BLE writes are split into packets of at most 20 bytes
        int frameCount = (int) Math.ceil((float) length / 20);

        // Both flags are cleared before the first write so that a completion or response left over
        // from an earlier command cannot end this wait early.
        writeCompleted = false;
        responseReady = false;

        byte[] firstPacket = null;
        long currentTime;

        // Only the first packet is written here; the rest wait in pendingPackets under the lock,
        // so the sender of later packets must take them in insertion order to rebuild the frame.
        if (frameCount > 1) {
            for (int i = 0; i < frameCount; ++i) {
                int packetLength = length - i * 20;

                if (packetLength > 20) {
                    packetLength = 20;
                }

                int leftIndex = i * 20;
                int rightIndex = leftIndex + packetLength;

                byte[] packet = Arrays.copyOfRange(bytes, leftIndex, rightIndex);

                if (i == 0) {
                    firstPacket = Arrays.copyOf(packet, packet.length);
                    continue;
                }

                lock.lock();
                pendingPackets.add(packet);
                lock.unlock();
            }

            currentTime = SystemClock.elapsedRealtime();
            Logger.print("BSBandCore", Logger.formatBytes(firstPacket, "send detail"));

            sendCharacteristic.setValue(firstPacket);
            gatt.writeCharacteristic(sendCharacteristic);
        } else {
            bytes = Arrays.copyOf(bytes, length);
            currentTime = SystemClock.elapsedRealtime();

            Logger.print("BSBandCore", Logger.formatBytes(bytes, "send detail"));

            sendCharacteristic.setValue(bytes);
            gatt.writeCharacteristic(sendCharacteristic);
        }

        // each completed packet write restarts the timeout
        while (!responseReady) {
            if (SystemClock.elapsedRealtime() - currentTime >= 3000L) {
                break;
            }

            if (writeCompleted) {
                writeCompleted = false;
                currentTime = SystemClock.elapsedRealtime();
            }
        }

        // Reaching here without responseReady means no packet completed within 3000 ms of the
        // previous one, which callers see as a timeout exception rather than a false return.
        if (!responseReady) {
            throw new CmdException(CmdException.ExceptionType.EXCEPTION_TYPE_TIMEOUT);
        }

        return true;
    }

    // 发送命令、等待应答
    private CmdItem sendAndReceive(byte[] bytes, boolean escape, int timeout_ms) throws CmdException {
        if (!sendBytes(bytes, escape)) {
            return null;
        }

        return receiveCmd(timeout_ms);
    }

    // 等待应答
    private CmdItem receiveCmd(int timeout_ms) throws CmdException {
        // Returns null, not a timeout, when the link is gone or receiving is off, which callers
        // report as device-not-connected.
        if (gatt == null || !receiving || (connectionState != 4 && connectionState != STATE_CONNECTED)) {
            return null;
        }

        long currentTime = SystemClock.elapsedRealtime();

        // Polls recvPacket until it is set or timeout_ms elapses; a timeout_ms of zero or less
        // never polls and goes straight to the null check.
        while (SystemClock.elapsedRealtime() - currentTime < timeout_ms) {
            if (recvPacket != null) {
                break;
            }
        }

        byte[] packet = recvPacket;

        if (packet == null) {
            throw new CmdException(CmdException.ExceptionType.EXCEPTION_TYPE_TIMEOUT);
        }

        byte[] bytes = Arrays.copyOf(packet, packet.length);
        Logger.print("BSBandCore", "recvBytes--->" + Logger.formatBytes(bytes, "Recv"));

        // Both buffers are cleared after a frame is taken so the next command starts from an empty
        // receive state.
        recvPacket = null;
        partialFrame = null;

        return CmdItem.parseFrame(bytes);
    }

    private ArrayList<byte[]> pendingPackets;

    private ReentrantLock lock;

    private byte[] recvPacket = null;
    private byte[] partialFrame = null;

    private boolean writeCompleted = false;
    private boolean responseReady = false;

    private Integer cmdSeq = null;

    private int connectionState = 0;

    // 接收数据原始字节流
    private void onDataReceived(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }

        // A chunk that starts with 0xC0 and has more bytes begins a new frame and discards any
        // partial one; a lone 0xC0 byte is treated as a continuation, so it can close a frame.
        // Continuation chunks arriving with no frame in progress are dropped.
        if (bytes[0] == (byte)0xC0 && bytes.length > 1) {
            partialFrame = bytes;
        }
        else {
            if (partialFrame == null) {
                return;
            }

            byte[] mixedBytes = new byte[partialFrame.length + bytes.length];
            System.arraycopy(partialFrame, 0, mixedBytes, 0, partialFrame.length);
            System.arraycopy(bytes, 0, mixedBytes, partialFrame.length, bytes.length);

            partialFrame = mixedBytes;
        }

        // Frames shorter than 9 bytes are never treated as complete, even if they already end in
        // 0xC0.
        if (partialFrame.length < 9) {
            return;
        }

        // A trailing 0xC0 marks the end of the frame. Only then is it unescaped and handed over,
        // either to the remote-event path or to recvPacket for receiveCmd.
        if (partialFrame[partialFrame.length - 1] == (byte)0xC0) {
            // In remote mode incoming frames are consumed here as button events and never reach
            // recvPacket, so a command waiting in receiveCmd would time out.
            if (DeviceMode.MODE_REMOTE.equals(getDeviceMode())) {
                bytes = unescapeBytes(partialFrame);

                // At least 12 unescaped bytes are required before the first three payload bytes
                // are read as mod, cmd and code.
                if (bytes != null && bytes.length >= 12) {
                    CmdItem item = CmdItem.parseFrame(bytes);

                    if (!item.isSuccess()) {
                        return;
                    }

                    final byte mod = (byte) (item.getPayloadList().get(0) & 0x00FF);
                    final byte cmd = (byte) (item.getPayloadList().get(1) & 0x00FF);
                    final byte code = (byte) ( item.getPayloadList().get(2) & 0x00FF);

                    // Only this mod and cmd pair with a code of 0x00 or 0x01 raises a click; the
                    // listener is invoked on the handler's thread.
                    if (mod == (byte) 0x43 && cmd == (byte) 0x03 && remoteEventListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0x00 || code == 0x01) {
                                    remoteEventListener.onRemoteEvent(BSRemoteMode.RemoteEvent.REMOTE_EVENT_CLICK);
                                }
                            }
                        });
                    }
                }

                return;
            }

            // Publishing recvPacket is what releases the polling loop in receiveCmd; partialFrame
            // is kept until receiveCmd clears it.
            recvPacket = unescapeBytes(partialFrame);
        }
    }

    // 转义
    private byte[] escapeBytes(byte[] bytes) {
        int length = bytes.length;
        ArrayList<Byte> payload = new ArrayList<>();

        for (int i = 0; i < length; i += 1) {
            if (bytes[i] == (byte) 0xC0) {
                payload.add((byte) 0xDB);
                payload.add((byte) 0xDC);

                continue;
            } else if (bytes[i] == (byte) 0xDB) {
                payload.add((byte) 0xDB);
                payload.add((byte) 0xDD);

                continue;
            }

            payload.add(bytes[i]);
        }

        payload.add(0, (byte) 0xC0);
        payload.add((byte) 0xC0);

        length = payload.size();
        bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            bytes[i] = payload.get(i);
        }

        return bytes;
    }

    /**
     * @函数功能: 解码数据帧
     */
    private byte[] unescapeBytes(byte[] bytes) {
        int length = bytes.length;
        ArrayList<Byte> payload = new ArrayList<>();

        for (int i = 0; i < length; i += 1) {
            if (bytes[i] == (byte) 0xC0) {
                continue;
            } else if (bytes[i] == (byte) 0xDB && i < length - 1) {
                if (bytes[i + 1] == (byte) 0xDC) {
                    payload.add((byte) 0xC0);
                    i++;
                    continue;
                }

                if (bytes[i + 1] == (byte) 0xDD) {
                    payload.add((byte) 0xDB);
                    i++;
                    continue;
                }

                // an escape byte with an unknown follower is dropped
                continue;
            }

            payload.add(bytes[i]);
        }

        length = payload.size();
        bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            bytes[i] = payload.get(i);
        }

        return bytes;
    }

    BSDevFuncManager.BSDevFunc devFunc = null;

    // 查询设备类型
    void checkDevType() {
        // devFunc is cleared at the start so that a failed or unsupported check leaves it null; it
        // is set only when a supported function is found.
        devFunc = null;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem item = null;

                try {
                    item = buildCmd((byte) 0xAC, (byte) 0x20, (byte) 0x01, null, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    bandCallback.onCheckDevType(null);

                    return;
                }

                if (item == null || !item.checkResponse((byte) 0xAC)) {
                    bandCallback.onCheckDevType(null);
                    return;
                }

                // The two length bytes are combined big-endian; high 0x01 and low 0x2C give 300.
                int length = ((item.getLengthHigh() << 8) & 0xFF00) + (item.getLengthLow() & 0x00FF);
                BSDevFuncManager.BSDevFunc func = BSDevFuncManager.findFunc(item.getRawPayload(), length);

                // Both an unknown type and a known but unsupported one are reported to the
                // callback as null.
                if (func == null || !func.supported) {
                    bandCallback.onCheckDevType(null);
                    return;
                }

                Logger.print("BSBandCore", "onCheckDevType--->" + func.getName());

                devFunc = func;
                bandCallback.onCheckDevType(func);
            }
        });
    }

    /**
     * devCode is sent after a leading 0x02 byte, with a 25000 ms wait for the answer. Status 4 is
     * set on success; any exception or an unsuccessful answer resets the status to 0 and
     * disconnects.
     */
    void bindDevice(final byte[] devCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CmdItem item = null;
                ArrayList<Byte> devInfo = new ArrayList<>();
                devInfo.add((byte) 0x02);

                for (byte b : devCode) {
                    devInfo.add(b);
                }

                try {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x05, devInfo, 25000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    setDevStatus(0);
                    bandCallback.onFailToConnect();
                    disconnect();

                    return;
                }

                // A null item, meaning no link, produces no callback and no status change.
                if (item != null) {
                    if (item.isSuccess()) {
                        setDevStatus(4);
                        bandCallback.onBind();
                    } else {
                        setDevStatus(0);
                        bandCallback.onFailToConnect();
                        disconnect();
                    }
                }
            }
        });
    }

    /**
     * Enabling expects exactly two payload bytes, which become cmdSeq big-endian, e.g. 0x12 and
     * 0x34 give 0x1234; disabling clears cmdSeq. Returns false outside normal command mode.
     */
    synchronized boolean querySe(boolean turnOn, int timeout_ms) {
        if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
            return false;
        }

        byte option = turnOn ? (byte)0x02 : (byte)0x01;
        CmdItem item = null;

        try {
            item = buildCmd((byte) 0x01, (byte) 0x01, option, null, timeout_ms);
        } catch (CmdException e) {
            e.printStackTrace();
            return false;
        }

        if (item == null || !item.isSuccess()) {
            return false;
        }

        if (turnOn) {
            if (item.getRawPayload() == null || item.getRawPayload().length != 2) {
                return false;
            }

            int high = (item.getPayloadList().get(0) << 8) & 0xFF00;
            int low = item.getPayloadList().get(1) & 0x00FF;
            cmdSeq = high | low;
        }
        else {
            cmdSeq = null;
        }

        return true;
    }

    /**
     * Asynchronous form of querySe: the same request and the same cmdSeq handling, but every
     * outcome is reported to the listener through the handler, and a null listener is allowed.
     */
    synchronized void switchSe(final boolean enable, final int timeout_ms, final BSSeInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false);
                            }
                        }
                    });

                    return;
                }

                CmdItem item = null;
                byte option = enable ? (byte)0x02 : (byte)0x01;

                try {
                    item = buildCmd((byte) 0x01, (byte) 0x01, option, null, timeout_ms);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false);
                                    }
                                }
                            });
                            return;
                        // Exception types other than timeout and parameter error end the task
                        // without calling the listener.
                        default:
                            break;
                    }

                    return;
                }

                if (item == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false);
                            }
                        }
                    });

                    return;
                }

                if (item.isSuccess()) {
                    if (enable) {
                        if (item.getRawPayload() == null || item.getRawPayload().length != 2) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // A successful answer whose payload is not exactly two
                                        // bytes is reported as incorrect and leaves cmdSeq
                                        // unchanged.
                                        listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, enable);
                                    }
                                }
                            });

                            return;
                        }

                        int high = (item.getPayloadList().get(0) << 8) & 0xFF00;
                        int low = item.getPayloadList().get(1) & 0x00FF;
                        cmdSeq = high | low;
                    } else {
                        cmdSeq = null;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, enable);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns null for every failure, whether the wrong mode, an exception, no link or an
     * unsuccessful answer, so callers cannot tell these cases apart.
     */
    synchronized ArrayList<Byte> getAtr(int timeout_ms) {
        if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
            return null;
        }

        CmdItem item = null;

        try {
            item = buildCmd((byte)0x01, (byte)0x01, (byte)0x03, null, timeout_ms);
        } catch (CmdException e) {
            e.printStackTrace();
            return null;
        }

        if (item == null || !item.isSuccess()) {
            return null;
        }

        return item.getPayloadList();
    }

    /**
     * Asynchronous form of getAtr; results are posted to the handler, and the listener is notified
     * of every outcome except unlisted exception types.
     */
    synchronized void requestAtrAsync(final int timeout_ms, final BSAtrInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                            }
                        }
                    });

                    return;
                }

                final CmdItem item;

                try {
                    item = buildCmd((byte) 0x01, (byte) 0x01, (byte) 0x03, null, timeout_ms);
                } catch (CmdException e) {
                    e.printStackTrace();

                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onATR_Async(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onATR_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                    }
                                }
                            });
                            return;
                        default:
                            break;
                    }

                    return;
                }

                if (item == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                            }
                        }
                    });

                    return;
                }

                if (item.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, item.getPayloadList());
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty or null payload is rejected before anything is sent; otherwise the payload is
     * forwarded with sub-command 0x04 and the reply payload is returned, or null on any failure.
     */
    synchronized ArrayList<Byte> sendRawPayload(final ArrayList<Byte> payload, final int timeout_ms) {
        if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
            return null;
        }

        if (payload == null || payload.isEmpty()) {
            return null;
        }

        CmdItem item = null;

        try {
            item = buildCmd((byte)0x01, (byte)0x01, (byte)0x04, payload, timeout_ms);
        } catch (CmdException e) {
            e.printStackTrace();
            return null;
        }

        if (item == null || !item.isSuccess()) {
            return null;
        }

        return item.getPayloadList();
    }

}
