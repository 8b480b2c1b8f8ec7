package com.caltevan.bsbandlib.sdk;
import android.os.Handler;
import android.text.format.Time;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.utils.AttrUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class BSBandCore {

    // BLE UUIDs
    static UUID serviceUuid = null;
    static UUID writeUuid = null;
    static UUID notifyUuid = null;
    static UUID writeCharUuid = null;
    static UUID descriptorUuid = null;

    // BLE connection states
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;

    enum DeviceMode {
        MODE_NORMAL_CMD, // 普通指令模式
        MODE_REMOTE; // 拍照模式

        static final byte CODE_NORMAL = 0x00;
        static final byte CODE_REMOTE = 0x01;
        static final byte CODE_RESERVED = 0x02;
        private byte code = CODE_NORMAL;

        byte getCode() {
            return code;
        }

    }

    /**
     * 内部设置时间的回调
     */
    interface BSSetTimeInternalListener {
        void onSetDeviceTime(EnumCmdStatus status);
    }

    /**
     * 内部获取时间的回调
     */
    interface BSGetTimeInternalListener {
        void onGetDeviceTime(EnumCmdStatus status, Date date);
    }

    /**
     * 内部同步健康数据的回调
     */
    interface BSGetHealthDataInternalListener {
        void onGetHealthData(EnumCmdStatus status, ArrayList<BSSportsData> sportsList, ArrayList<BSSleepData> sleepList);
    }




    // Index of the next health data page to request
    private int pageIndex = 0;
    // Number of health data pages reported by the band
    private int pageCount = 0;
    private int reportedPageCount = 0;

    private ArrayList<byte[]> pendingPackets2;

    private ArrayList<BSSportsData> sportsDataList;
    private ArrayList<BSSleepData> sleepDataList;

    private ReentrantLock dataLock;

    private BSGetHealthDataInternalListener healthDataListener;

    ExecutorService executor;
    Handler handler;


    /**
     * Only the enqueueing is synchronized. The command itself runs later on the executor, so calls
     * made in a row run in submission order, but none of them waits for the band.
     */
    synchronized void setDeviceTime(final BSSetTimeInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Commands are refused while the band is in remote (photo) mode. The listener gets
                // CMD_STATUS_IN_REMOTE_MODE and nothing is sent.
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    // Every listener callback is posted to the handler, so listeners never run on
                    // the executor thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                        }
                    });
                    return;
                }

                Time time = new Time(Time.getCurrentTimezone());
                time.setToNow();
                // Only the last two digits of the year are sent, for example 2024 becomes 24.
                // getDeviceTime adds 2000 back.
                int year = time.year % 100;
                // Time.month counts from 0, so one is added to send January as 1.
                int month = 1 + time.month;
                int day = time.monthDay;
                // Time.weekDay counts from 0 for Sunday, so Monday is sent as 0 and Sunday as -1.
                int week = time.weekDay - 1;
                int hour = time.hour;
                int minute = time.minute;
                int second = time.second;

                Logger.log("BSBandCore", "setBandTime--->"+year+" "+month+" "+day+" "+hour+" "+minute+" "+second+" "+week);

                byte highCMD = 0x01;
                byte lowCMD = 0x00;
                byte target = 0x04;
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte) 0xaa);
                data.add((byte) 0x0a);
                data.add((byte) 0x07);
                // Each time field is sent as BCD
                data.add(Byte.parseByte(Integer.toString(year), 16));
                // Reading the decimal digits as hex gives the BCD byte, for example month 12
                // becomes "12", which is sent as 0x12. Each field must be 0 to 99 or parseByte
                // throws.
                data.add(Byte.parseByte(Integer.toString(month), 16));
                data.add(Byte.parseByte(Integer.toString(day), 16));
                data.add(Byte.parseByte(Integer.toString(hour), 16));
                data.add(Byte.parseByte(Integer.toString(minute), 16));
                data.add(Byte.parseByte(Integer.toString(second), 16));
                data.add(Byte.parseByte(Integer.toString(week), 16));
                // The checksum must be appended after every field, because it is the last byte of
                // the frame.
                CmdItem.appendChecksum(data);

                CmdItem ret = null;
                try {
                    // This blocks the executor thread for up to 3000 ms while waiting for the
                    // band's reply.
                    ret = buildCmd(highCMD, lowCMD, target, data, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                }
                            });
                            return;
                    }
                    return;
                }
                // A null result is reported as the band not being connected.
                if (ret == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                        }
                    });
                }
                else if (ret.isSuccess()) {
                    ArrayList<Byte> payload = ret.getPayloadList();
                    int h = payloadByte(payload, 0);
                    int l = payloadByte(payload, 1);
                    int seg = payloadByte(payload, 2);
                    // The band acknowledges the set-time frame with header 0xAA 0x8A and length 7.
                    // Any other reply counts as incorrect.
                    if (h == 0xaa && l == 0x8a && seg == 0x07) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }
                        });
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                            }
                        });
                    }
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                        }
                    });
                }
            }
        });
    }

    /**
     * The reply carries BCD date fields, which are decoded into a Date on the handler thread.
     */
    synchronized void getDeviceTime(final BSGetTimeInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null);
                        }
                    });
                    return;
                }

                byte highCMD = 0x01;
                byte lowCMD = 0x00;
                byte target = 0x04;
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte)0xAA);
                data.add((byte)0x0B);
                data.add((byte)0x00);
                CmdItem.appendChecksum(data);

                CmdItem ret = null;
                try {
                    ret = buildCmd(highCMD, lowCMD, target, data, 3000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null);
                                }
                            });
                            return;
                    }
                    return;
                }

                if (ret == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null);
                        }
                    });
                }
                else if (ret.isSuccess()) {
                    ArrayList<Byte> payloadList = ret.getPayloadList();
                    int h = payloadByte(payloadList, 0);
                    int l = payloadByte(payloadList, 1);
                    int seg = payloadByte(payloadList, 2);
                    // At least nine bytes are required: three header bytes, then year, month, day,
                    // hour, minute and second at indices 3 to 8.
                    if (h == 0xAA && l == 0x8B && seg == 0x07 && payloadList.size() >= 9) {
                        // Single-letter fields accept unpadded numbers such as "2024-3-5 9:7:2",
                        // which matches the string built below.
                        final SimpleDateFormat format = new SimpleDateFormat("y-M-d H:m:s");
                        // The BCD year 0x24 decodes to 24, giving 2024.
                        final int year = 2000 + AttrUtil.BCD2Int((byte)(payloadList.get(3) & 0xFF));
                        final int month = AttrUtil.BCD2Int((byte)(payloadList.get(4) & 0xFF));
                        final int day = AttrUtil.BCD2Int((byte)(payloadList.get(5) & 0xFF));
                        final int hour = AttrUtil.BCD2Int((byte)(payloadList.get(6) & 0xFF));
                        final int minute = AttrUtil.BCD2Int((byte)(payloadList.get(7) & 0xFF));
                        final int second = AttrUtil.BCD2Int((byte)(payloadList.get(8) & 0xFF));

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A parse failure is reported as RECV_INFO_INCORRECT with a
                                    // null date.
                                    Date date = format.parse(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, date);
                                }
                                catch (ParseException e) {
                                    e.printStackTrace();
                                    if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                                }
                            }
                        });
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                            }
                        });
                    }
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null);
                        }
                    });
                }
            }
        });
    }


    synchronized void getHealthData(final BSGetHealthDataInternalListener listener) {
        // The listener is also kept in a field because the page requests in fetchHealthDataPage
        // report through healthDataListener. A second call replaces the listener of a request
        // still in progress.
        healthDataListener = listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE, null, null);
                        }
                    });
                    return;
                }

                byte highCMD = 0x01;
                byte lowCMD = 0x00;
                byte target = 0x04;
                ArrayList<Byte> data = new ArrayList<>();
                data.add((byte)0xAA);
                data.add((byte)0x0C);
                data.add((byte)0x00);
                CmdItem.appendChecksum(data);

                CmdItem ret = null;
                try {
                    // Health data commands wait up to 5000 ms each.
                    ret = buildCmd(highCMD, lowCMD, target, data, 5000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null, null);
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null, null);
                                }
                            });
                            return;
                    }
                    return;
                }
                if (ret == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null, null);
                        }
                    });
                }
                else if (ret.isSuccess()) {
                    ArrayList<Byte> payloadList = ret.getPayloadList();
                    int h = payloadByte(payloadList, 0);
                    int l = payloadByte(payloadList, 1);
                    int seg = payloadByte(payloadList, 2);

                    // The summary reply has header 0xAA 0x8C and length 3, and it needs six bytes
                    // so the page count at indices 4 and 5 can be read.
                    if (h == 0xAA && l == 0x8C && seg == 3 && payloadList.size() >= 6) {
                        // Page count, big-endian in bytes 4 and 5
                        int mm = payloadList.get(5) & 0xFF;
                        // Masking keeps only the high byte's bits, so bytes 0x01 0x2C give 256 +
                        // 44 = 300 pages.
                        int ll = (payloadList.get(4) << 8) & 0xFF00;
                        pageCount = mm + ll;
                        reportedPageCount = pageCount;

                        // When the band reports zero pages, the call succeeds with two empty lists
                        // and no page is requested.
                        if (pageCount > 0) {
                            // The page cursor and the buffer are reset on every run, so pages from
                            // an earlier sync are not mixed in.
                            pageIndex = 0;
                            if (pendingPackets2 == null) {
                                pendingPackets2 = new ArrayList<>();
                            }
                            else {
                                pendingPackets2.clear();
                            }
                            try {
                                // This runs synchronously on the executor thread. It delivers its
                                // own callbacks, except when it throws, which is handled below.
                                fetchHealthDataPage();
                            }
                            catch (CmdException e) {
                                e.printStackTrace();
                                switch (e.getType()) {
                                    case EXCEPTION_TYPE_TIMEOUT:
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT, null, null);
                                            }
                                        });
                                        return;
                                    case EXCEPTION_TYPE_PARAMS_ERROR:
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null)listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT, null, null);
                                            }
                                        });
                                        return;
                                }
                            }
                        }
                        else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, new ArrayList<BSSportsData>(), new ArrayList<BSSleepData>());
                                }
                            });
                        }
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                            }
                        });
                    }
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                        }
                    });
                }
            }
        });
    }

    // Requests health data pages one after another until all pages are read
    private void fetchHealthDataPage() throws CmdException {
        while (true) {
            byte highCMD = 0x01;
            byte lowCMD = 0x00;
            byte target = 0x04;
            ArrayList<Byte> data = new ArrayList<>();
            data.add((byte)0xAA);
            data.add((byte)0x11);
            data.add((byte)0x02);
            // The page index is sent as two big-endian bytes, so at most 65536 pages can be
            // addressed.
            data.add((byte)((pageIndex >> 8) & 0xFF));
            data.add((byte)(pageIndex & 0xFF));
            CmdItem.appendChecksum(data);

            // The index is advanced before sending, so after the reply to the last page pageIndex
            // equals pageCount.
            pageIndex++;

            // A CmdException stops the loop and is passed to the caller in getHealthData.
            CmdItem ret = buildCmd(highCMD, lowCMD, target, data, 5000);
            if (ret == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED, null, null);
                    }
                });
                return;
            }
            else if (ret.isSuccess()) {

                try {
                    ArrayList<Byte> payloadList = ret.getPayloadList();
                    final int h = payloadByte(payloadList, 0);
                    int l = payloadByte(payloadList, 1);

                    // Only the first two bytes are checked here. The length and the content are
                    // left to parseDataDetail.
                    if (h == 0xAA && l == 0x91) {
                        boolean r = parseDataDetail(ret.getPayloadList());
                        // The result of parsing a middle page is not checked. Only the last page's
                        // result decides between success and RECV_INFO_INCORRECT.
                        if (pageIndex < pageCount) {
                            continue;
                        }
                        else if (pageIndex == pageCount && r) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The lock is held while the collected lists are handed to the
                                    // listener. The listener receives the shared lists themselves,
                                    // not copies.
                                    dataLock.lock();
                                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED, sportsDataList, sleepDataList);
                                    dataLock.unlock();
                                }
                            });
                        }
                        else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                                }
                            });
                        }
                    }
                    else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                            }
                        });
                    }

                } catch (ParseException e) {
                    // A page that fails to parse ends the sync with RECV_INFO_INCORRECT, and no
                    // further pages are requested.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                        }
                    });
                }
                return;
            }

            // A reply that is not successful also ends the loop with RECV_INFO_INCORRECT.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (healthDataListener != null)healthDataListener.onGetHealthData(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT, null, null);
                }
            });
            return;
        }
    }

    // Returns the unsigned payload byte at index, or -1 if the payload is shorter
    private static int payloadByte(ArrayList<Byte> payload, int index) {
        // The value is masked to 0 to 255. The -1 for a null or short payload can never match a
        // header byte, so such replies fall into the incorrect branches.
        return (payload != null && index < payload.size()) ? payload.get(index) & 0xFF : -1;
    }

}
