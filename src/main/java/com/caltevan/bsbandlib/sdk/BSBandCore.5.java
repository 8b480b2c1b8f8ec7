package com.caltevan.bsbandlib.sdk;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.log.Logger;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Core command layer for the band. Each public operation queues its work on executor and delivers
 * its result to the listener through handler, so callbacks always run on the handler's thread,
 * never on the caller's.
 */
public class BSBandCore
{
    /**
     * The device is either accepting normal commands or is in remote mode. Every command below
     * refuses to run unless the mode is MODE_NORMAL_CMD.
     */
    enum DeviceMode
    {
        MODE_NORMAL_CMD,
        MODE_REMOTE;

        final static byte CODE_DEFAULT = 0;
        final static byte CODE_NORMAL = 1;
        final static byte CODE_REMOTE = 2;

        /**
         * Starts at 0, the same value as CODE_DEFAULT, until something assigns it.
         */
        private byte code = 0;

        byte getCode()
        {
            return code;
        }
    }

    interface BSSetAncsSwitchInternalListener
    {
        void onSetAncsSwitch(EnumCmdStatus enumCmdStatus, boolean incoming, boolean sms);
    }

    interface BSGetAncsSwitchInternalListener
    {
        void onGetAncsSwitch(EnumCmdStatus enumCmdStatus, boolean incoming, boolean sms);
    }

    interface BSGetActualSportDataInternalListener
    {
        void onGetActualSportData(EnumCmdStatus enumCmdStatus, int step, int calories, int distance);
    }

    interface BSClearHealthDataInternalListener
    {
        void onClearHealthData(EnumCmdStatus enumCmdStatus);
    }

    interface BSClearActualSportDataInternalListener
    {
        void onClearActualSportData(EnumCmdStatus enumCmdStatus);
    }

    private BluetoothGattCallback gattCallback;
    Handler handler;
    ExecutorService executor;

    static final int DATA_TYPE_NONE = 0;
    static final int STATE_CONNECTING = 1;
    static final int DATA_TYPE_SLEEP = 2;

    static UUID serviceUuid = null;
    static UUID writeCharUuid = null;
    static UUID NOTIFY_CHARACTERISTIC_UUID = null;
    static UUID descriptorUuid = null;

    /**
     * Reads the live sport counters. The synchronized modifier only covers queuing the task; the
     * exchange with the device runs later on executor, so two calls can still be in flight in
     * submission order. Every path ends in exactly one posted callback, and -1 in any value field
     * means no data.
     */
    synchronized void getActualSportData(final BSGetActualSportDataInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked inside the task, not at call time, so the mode seen is the one in effect
                // when the task actually runs.
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, -1, -1, -1);
                            }
                        }
                    });
                    return;
                }

                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                // Request is 0x50 0x01 followed by the checksum byte. The reply is expected to
                // echo the same two bytes first.
                payload.add((byte) 0x50);
                payload.add((byte) 0x01);
                CmdItem.appendChecksum(payload);

                try
                {
                    // The arguments 0x01, 0x00, 0x04 and the 5000 ms wait are shared by every
                    // command in this class.
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, -1, -1, -1);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, -1, -1, -1);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                // A null item, without an exception, is reported as not connected.
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, -1, -1, -1);
                            }
                        }
                    });

                    return;
                }

                if (item.isSuccess())
                {

                    final int requestCmd1 = 0x50;
                    final int requestCmd2 = 0x01;

                    final int succeedStep = 14;

                    int i = 0;
                    // Byte values unbox sign-extended, so & 0xff is needed to compare against 0x50
                    // and 0x01. For example, byte 0x87 would otherwise read as -121.
                    int recvCmd1 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    int recvCmd2 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    if (recvCmd1 == requestCmd1 && recvCmd2 == requestCmd2)
                    {

                        // 小端序的32位整数
                        final int recvStep = (item.getPayloadList().get(i++) & 0xff )
                                | (0xff00 & (item.getPayloadList().get(i++) << 8))
                                | (0xff0000 & (item.getPayloadList().get(i++) << 16))
                                | (0xff000000 & (item.getPayloadList().get(i++) << 24));

                        // Bytes 6 to 9 use the same little-endian layout. The value goes to the
                        // listener in the position right after the step count.
                        final int d = (item.getPayloadList().get(i++) & 0xff )
                                | (0xff00 & (item.getPayloadList().get(i++) << 8))
                                | (0xff0000 & (item.getPayloadList().get(i++) << 16))
                                | (0xff000000 & (item.getPayloadList().get(i++) << 24));

                        Logger.log("BSBandCore","doGetShowingSportData--->info len=" + item.getPayloadList().size());

                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                int calories = -1;


                                // Only a 14-byte reply carries bytes 10 to 13, that is 2 echo
                                // bytes plus 3 four-byte values. Any other length still reports
                                // success, with -1 in the last field.
                                if (item.getPayloadList().size() == succeedStep)
                                {
                                    // This i shadows the outer index on purpose. It restarts at
                                    // offset 10, the start of the third value.
                                    int i = 10;
                                    int c = (item.getPayloadList().get(i++) & 0xff )
                                            | (0xff00 & (item.getPayloadList().get(i++) << 8))
                                            | (0xff0000 & (item.getPayloadList().get(i++) << 16))
                                            | (0xff000000 & (item.getPayloadList().get(i++) << 24));

                                    calories = c;

                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, recvStep, d, calories);
                                    }
                                }
                                else
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, recvStep, d, calories);
                                    }
                                }
                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, -1, -1, -1);
                        }

                    }
                });
            }
        });
    }

    /**
     * Clears stored health data on the device. It uses the same queue, mode check, error mapping
     * and single-callback rule as getActualSportData.
     */
    synchronized void clearHealthData(final BSClearHealthDataInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }
                
                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                // Request is 0xaa 0x14 0x00 plus checksum.
                payload.add((byte) 0xaa);
                payload.add((byte) 0x14);
                payload.add((byte) 0x00);
                CmdItem.appendChecksum(payload);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    int i = 0;
                    final int requestCmd1 = 0xaa;
                    // The reply echoes the request with the high bit set in the second byte: 0x14
                    // | 0x80 = 0x94. All three bytes must match before success is posted.
                    final int requestCmd2 = 0x94;
                    final int requestCmd3 = 0x00;

                    int recvCmd1 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    int recvCmd2 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    int recvCmd3 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    if (recvCmd1 == requestCmd1 &&
                            recvCmd2 == requestCmd2 &&
                            recvCmd3 == requestCmd3)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (listener != null)
                                {
                                    listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                                }
                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }

                    }
                });
            }
        });
    }

    /**
     * Clears the live sport counters. Request is 0x50 0x02 plus checksum.
     */
    synchronized void clearActualSportData(final BSClearActualSportDataInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }

                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0x50);
                payload.add((byte) 0x02);
                CmdItem.appendChecksum(payload);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }

                        }
                    });
                    return;
                }

                // Unlike the other commands, success here depends only on isSuccess(). The reply
                // payload is not inspected.
                if (item.isSuccess())
                {

                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }

                        }
                    });
                    return;
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }

                    }
                });
            }
        });
    }

    /**
     * Reads which notification forwarding is enabled. The first boolean is incoming calls and the
     * second is SMS.
     */
    synchronized void getAncsSwitch(final BSGetAncsSwitchInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, false);
                            }
                        }
                    });
                    return;
                }
                
                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                // This request is 0x3a 0x87 with no checksum appended, unlike the 0x50 and 0xaa
                // commands.
                payload.add((byte) 0x3a);
                payload.add((byte) 0x87);

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, false);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, false);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, false);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    int i = 0;
                    final int requestCmd1 = 0x3a;
                    final int requestCmd2 = 0x87;

                    int recvCmd1 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    int recvCmd2 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    // Read before the echo check, so the reply must be at least 3 bytes long.
                    final int type = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    if (recvCmd1 == requestCmd1 &&
                            recvCmd2 == requestCmd2)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // 0:全关 1:来电和短信 2:仅来电 3:仅短信
                                switch (type)
                                {
                                    // A type outside 0 to 3 matches no case, so no callback is
                                    // posted for it.
                                    case 0:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, false);
                                        }
                                        break;

                                    case 1:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, true);
                                        }
                                        break;

                                    case 2:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, false);
                                        }
                                        break;

                                    case 3:
                                        if (listener != null)
                                        {
                                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, true);
                                        }
                                        break;
                                }

                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, false);
                        }

                    }
                });
            }
        });
    }

    /**
     * Sets notification forwarding. The booleans are packed into one mode byte: both on gives 1,
     * calls only gives 2, SMS only gives 3, and neither gives 0. This is the same encoding
     * getAncsSwitch decodes.
     */
    synchronized void setAncsSwitch(final boolean incoming, final boolean sms, final BSSetAncsSwitchInternalListener listener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode()))
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, false, false);
                            }
                        }
                    });
                    return;
                }

                CmdItem item;
                ArrayList<Byte> payload = new ArrayList<>();
                payload.add((byte) 0x3a);
                payload.add((byte) 0x07);

                // Order matters: the combined case must be tested first, or incoming && sms would
                // fall into the calls-only branch.
                if (incoming && sms)
                {
                    payload.add((byte) 0x01);
                }
                else if (incoming)
                {
                    payload.add((byte) 0x02);
                }
                else if (sms)
                {
                    payload.add((byte) 0x03);
                }
                else
                {
                    payload.add((byte) 0x00);
                }

                try
                {
                    item = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, payload, 5000);
                }
                catch (final CmdException e)
                {
                    e.printStackTrace();
                    switch (e.getExceptionType())
                    {
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, false, false);
                                    }

                                }
                            });
                            break;

                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, false, false);
                                    }
                                }
                            });
                            break;
                    }
                    return;
                }
                if (item == null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (listener != null)
                            {
                                listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, false, false);
                            }

                        }
                    });
                    return;
                }

                if (item.isSuccess())
                {

                    int i = 0;
                    final int requestCmd1 = 0x3a;
                    final int requestCmd2 = 0x07;

                    int recvCmd1 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    int recvCmd2 = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    // The third byte is the mode the device reports back, and the callback
                    // reflects that reply rather than the requested flags. A value outside 0 to 3
                    // posts no callback.
                    final int type = ((byte) item.getPayloadList().get(i++)) & 0xff;
                    if (recvCmd1 == requestCmd1 &&
                            recvCmd2 == requestCmd2)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                switch (type)
                                {
                                    case 0:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, false);
                                        }
                                        break;

                                    case 1:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, true);
                                        }
                                        break;

                                    case 2:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, true, false);
                                        }
                                        break;

                                    case 3:
                                        if (listener != null)
                                        {
                                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, false, true);
                                        }
                                        break;
                                }

                            }
                        });
                        return;
                    }
                }
                //如果不成功,则返回错误码
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, false, false);
                        }

                    }
                });
            }
        });
    }

    /**
     * Six-byte reference patterns used by the matchers below. Inputs must be exactly this length.
     */
    private final static byte[] fillF0 = new byte[]{
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0,
            (byte) 0xf0
    };

    private final static byte[] fillFE = new byte[]{
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe,
            (byte) 0xfe
    };

    private final static byte[] fillFA = new byte[]{
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
            (byte) 0xfa,
    };

    /**
     * Compares only the high nibble of each byte, so any 6 bytes each in 0xF0 to 0xFF match. For
     * example, f3 f0 ff f8 f1 fa matches. A null input or a length other than 6 returns false.
     */
    private static boolean matchesPatternF0(byte[] data) {
        // 检查数组是否为null以及长度是否一致
        if (data == null || data.length != fillF0.length) {
            return false;
        }

        // 逐项比较每个字节，只比较高四位
        for (int i = 0; i < fillF0.length; i++) {
            if ((data[i] & 0xF0) != (fillF0[i] & 0xFF)) {
                return false;
            }
        }
        // 如果所有区域都匹配，则返回true
        return true;
    }

    /**
     * Exact match against six 0xfe bytes. A null input or a wrong length returns false.
     */
    private static boolean matchesPatternFE(byte[] data) {
        // 检查数组是否为null以及长度是否一致
        if (data == null || data.length != fillFE.length) {
            return false;
        }

        // 逐项比较每个字节
        for (int i = 0; i < fillFE.length; i++) {
            if ((data[i] & 0xFF) != (fillFE[i] & 0xFF)) {
                return false;
            }
        }
        // 如果所有区域都匹配，则返回true
        return true;
    }

    /**
     * True if the data is the 0xfa filler or one of the two sleep header forms checked by
     * isSleepHeadB and isSleepHeadD. The F0 and FE patterns are not part of this check.
     */
    private static boolean matchesAnyPattern(byte[] data) {
        return matchesPatternFA(data) || isSleepHeadB(data) || isSleepHeadD(data);
    }

    /**
     * Exact match against six 0xfa bytes. A null input or a length other than 6 returns false.
     */
    private static boolean matchesPatternFA(byte[] data) {
        // 检查数组是否为null以及长度是否一致
        if (data == null || data.length != fillFA.length) {
            return false;
        }

        // 逐项比较每个字节
        for (int i = 0; i < fillFA.length; i++) {
            if ((data[i] & 0xFF) != (fillFA[i] & 0xFF)) {
                return false;
            }
        }
        // 如果所有区域都匹配，则返回true
        return true;
    }

}
