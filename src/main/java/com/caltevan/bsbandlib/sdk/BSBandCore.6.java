package com.caltevan.bsbandlib.sdk;
import android.os.Handler;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.utils.AttrUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class BSBandCore {
    static UUID serviceUuid = null;
    static UUID writeCharUuid = null;

    static UUID NOTIFY_CHARACTERISTIC_UUID = null;
    static UUID descriptorUuid = null;

    Handler handler;
    ExecutorService executor;

    int devType = 2003;

    static final int DATA_TYPE_NONE = 0;
    static final int DATA_TYPE_SLEEP = 2;
    static final int DATA_TYPE_SUMMARY = 4;

    enum DeviceMode {
        MODE_NORMAL_CMD,
        MODE_REMOTE;

        static final byte CODE_A = 0;
        static final byte CODE_B = 1;
        static final byte CODE_C = 2;

        private byte code;

        DeviceMode() {
            code = CODE_A;
        }

        byte getCode() {
            return code;
        }
    }

    interface BSNoticeCallInternalListener {
        void onNoticeCall(EnumCmdStatus status);
    }

    private static final byte[] SLEEP_HEAD_D = {-3, -3, -3, -3, -3, -3};
    private static final byte[] SLEEP_HEAD_B = {-5, -5, -5, -5, -5, -5};

    private static boolean isSleepHeadB(byte[] bArr) {
        if (bArr == null || bArr.length != SLEEP_HEAD_B.length) {
            return false;
        }
        int length = SLEEP_HEAD_B.length;

        Logger.log("BSBandCore", "checkSleepHead_B--->" + Logger.formatBytes(bArr, "Head"));
        for (int i = 0; i < length; i++) {
            if ((bArr[i] & 0xFF) != (SLEEP_HEAD_B[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSleepHeadD(byte[] bArr) {
        if (bArr == null || bArr.length != SLEEP_HEAD_D.length) {
            return false;
        }
        int length = SLEEP_HEAD_D.length;
        for (int i = 0; i < length; i++) {
            if ((bArr[i] & 0xFF) != (SLEEP_HEAD_D[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    private boolean parseDataDetail(ArrayList<Byte> listDate) throws ParseException {
        apCounter--;

        int len = listDate.size();
        byte[] bArr = new byte[len - 4];
        for (int i = 3; i < len - 1; i++) {
            bArr[i - 3] = (byte) (listDate.get(i) & 0xFF);
        }
        Logger.log("BSBandCore", "doGetDataDetail--->len=" + len + "\n" + Logger.formatBytes(bArr, "frame"));

        pendingPackets2.add(bArr);

        dataLock.lock();
        if (apCounter == 0) {
            Logger.log("BSBandCore", "doGetDataDetail Recv complete--->");
            recvBuffer = new ArrayList<>();
            sleepBuffer = new ArrayList<>();
            sportsDataList = new ArrayList<>();
            sleepDataList = new ArrayList<>();

            int subPkgLen = (listDate.get(2) & 0xFF) / 2;
            if (subPkgLen < 6) {
                Logger.log("BSBandCore", "doGetDataDetail---> invalid pkgLen=" + subPkgLen);
                dataLock.unlock();
                return false;
            }
            byte[] byteSubPkg = new byte[subPkgLen];

            ArrayList<Byte> cacheList = new ArrayList<>();
            for (byte[] bs : pendingPackets2) {
                for (byte b : bs) {
                    cacheList.add(b);
                }
            }

            // set after a bare head; records are then skipped until the next sport or sleep head
            boolean update_flag = false;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d_H:m:s:s");

            Logger.log("BSBandCore", "doGetDataDetail---> cacheList.len=" + cacheList.size() + " pkgLen=" + subPkgLen + " %=" + (float) (cacheList.size() / subPkgLen) + "\n" + Logger.formatByteList(cacheList, "cacheList"));

            // 当数据被全取出来的时候
            int type = DATA_TYPE_NONE;
            while (cacheList.size() > 0 && cacheList.size() % subPkgLen == 0) {
                Logger.log("BSBandCore", "doGetDataDetail while---> cacheList.len=" + cacheList.size());
                for (int i = 0; i < subPkgLen; ++i) {
                    byteSubPkg[i] = cacheList.remove(0);
                }
                Logger.log("BSBandCore", "doGetDataDetail while---> " + Logger.formatBytes(byteSubPkg, "cache"));

                boolean isHead_C = matchesPatternF0(byteSubPkg);
                boolean isSport = matchesPatternFE(byteSubPkg);
                boolean isSleep = matchesAnyPattern(byteSubPkg);
                if (isHead_C) {
                    Logger.log("BSBandCore", "isHead--->" + isHead_C + " " + Logger.formatBytes(byteSubPkg, "cache"));
                }
                if (isHead_C && !isSport && !isSleep) {
                    // 头
                    update_flag = true;
                } else if (isHead_C || !update_flag) {
                    if (isHead_C && (isSport || isSleep)) {
                        update_flag = false;
                    }
                    if (!isSport && !isSleep) {
                        // 非头
                        Logger.log("BSBandCore", "doGetDataDetail while notHead---> isSport=" + isSport + " isSleep=" + isSleep + " type=" + type + " " + Logger.formatBytes(byteSubPkg, "cache"));
                        switch (type) {
                            case DATA_TYPE_SUMMARY:
                                byte[] bArr2 = new byte[subPkgLen];
                                System.arraycopy(byteSubPkg, 0, bArr2, 0, subPkgLen);
                                recvBuffer.add(bArr2);
                                break;

                            case DATA_TYPE_SLEEP:
                                byte[] bArr3 = new byte[subPkgLen];
                                System.arraycopy(byteSubPkg, 0, bArr3, 0, subPkgLen);
                                sleepBuffer.add(bArr3);
                                break;

                            default:
                        }
                    } else {
                        Logger.log("BSBandCore", "doGetDataDetail while isHead---> isSport=" + isSport + " isSleep=" + isSleep + " " + Logger.formatBytes(byteSubPkg, "cache"));
                        if (isSport) {
                            // 运动类型
                            type = DATA_TYPE_SUMMARY;
                        } else if (isSleep) {
                            Logger.log("BSBandCore", "switch sleep type--->");
                            if (matchesPatternFA(byteSubPkg)) {
                                Logger.log("BSBandCore", "checkSleepHead_A--->");
                                devType = 2001;
                            } else if (isSleepHeadB(byteSubPkg)) {
                                Logger.log("BSBandCore", "checkSleepHead_B--->");
                                devType = 2002;
                            } else if (isSleepHeadD(byteSubPkg)) {
                                Logger.log("BSBandCore", "checkSleepHead_D--->");
                                devType = 2003;
                            }
                            type = DATA_TYPE_SLEEP;
                        }

                        switch (type) {
                            case DATA_TYPE_SUMMARY:
                                if (!recvBuffer.isEmpty()) {
                                    int number = recvBuffer.size();
                                    long vl = 0L;
                                    for (int i10 = 0; i10 < number; ++i10) {
                                        byte[] bArr6 = recvBuffer.get(i10);
                                        if (i10 == 0) {
                                            int i15 = (AttrUtil.BCD2Int(bArr6[0]) * 100) + AttrUtil.BCD2Int(bArr6[1]);
                                            int i12 = AttrUtil.BCD2Int(bArr6[2]);
                                            int i13 = AttrUtil.BCD2Int(bArr6[3]);
                                            int i14 = AttrUtil.BCD2Int(bArr6[4]);
                                            int i16 = AttrUtil.BCD2Int(bArr6[5]);

                                            BSSportsData sportsData = new BSSportsData();
                                            vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", i15, i12, i13, i14, i16)).getTime() - (10 * 60 * 1000);
                                            sportsData.setmTime(vl);
                                            sportsData.setValid(true);
                                            sportsDataList.add(sportsData);
                                        } else {
                                            boolean shouldEndLoop = false;
                                            {
                                                int index = 0;
                                                while (true) {
                                                    if (index < bArr6.length) {
                                                        if ((bArr6[index] & 0xFF) != 0) {
                                                            break;
                                                        }
                                                        index += 1;
                                                    } else {
                                                        shouldEndLoop = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (!shouldEndLoop) {
                                                int i17 = sportsDataList.size();
                                                BSSportsData sportsData2 = sportsDataList.get(i17 - 1);
                                                int i18 = ((bArr6[0] << 8) & 0xFF00) + (bArr6[1] & 0xFF);
                                                int i19 = ((bArr6[2] << 8) & 0xFF00) + (bArr6[3] & 0xFF);
                                                int i20 = ((bArr6[4] << 8) & 0xFF00) + (bArr6[5] & 0xFF);
                                                if (sportsData2.getValid()) {
                                                    sportsData2.setSteps(i18);
                                                    sportsData2.setHeat(((float) i19) * 0.1F);
                                                    sportsData2.setDistance(i20);
                                                    sportsData2.setValid(false);
                                                    Logger.log("BSBandCore", "TEST--->Sports--->" + sportsData2.toString());
                                                } else {
                                                    BSSportsData sportsData3 = new BSSportsData(i18, ((float) i19) * 0.1F, i20);
                                                    sportsData3.setValid(false);
                                                    vl += 10 * 60 * 1000;
                                                    sportsData3.setmTime(vl);
                                                    sportsDataList.add(sportsData3);
                                                    Logger.log("BSBandCore", "TEST--->Sports--->" + sportsData3.toString());
                                                }
                                            }
                                        }
                                    }
                                    recvBuffer.clear();
                                }
                                break;
                            case DATA_TYPE_SLEEP:
                                if (!sleepBuffer.isEmpty()) {
                                    int number = sleepBuffer.size();
                                    long vl = 0;
                                    for (int i10 = 0; i10 < number; ++i10) {
                                        byte[] bArr6 = sleepBuffer.get(i10);
                                        if (i10 == 0) {
                                            int i15 = (AttrUtil.BCD2Int(bArr6[0]) * 100) + AttrUtil.BCD2Int(bArr6[1]);
                                            int i12 = AttrUtil.BCD2Int(bArr6[2]);
                                            int i13 = AttrUtil.BCD2Int(bArr6[3]);
                                            int i14 = AttrUtil.BCD2Int(bArr6[4]);
                                            int i16 = AttrUtil.BCD2Int(bArr6[5]);

                                            BSSleepData sleepData = new BSSleepData();
                                            vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", i15, i12, i13, i14, i16)).getTime();
                                            sleepData.setmTime(vl);
                                            sleepData.setValid(true);
                                            sleepDataList.add(sleepData);
                                        } else {
                                            int i17 = sleepDataList.size();
                                            Logger.log("BSBandCore", "mListSleepData len=" + i17);
                                            BSSleepData sleepData2 = sleepDataList.get(i17 - 1);
                                            int i18 = ((bArr6[0] << 8) & 0xFF00) + (bArr6[1] & 0xFF);
                                            int i19 = ((bArr6[2] << 8) & 0xFF00) + (bArr6[3] & 0xFF);
                                            int i20 = ((bArr6[4] << 8) & 0xFF00) + (bArr6[5] & 0xFF);
                                            if (sleepData2.getValid()) {
                                                sleepData2.setmQuantityOfMotion(i18);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData2.toString());
                                                Logger.log("BSBandCore", "Sleep--->222");
                                                BSSleepData sleepData3 = new BSSleepData(i19);
                                                sleepData3.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData3.setmTime(vl);
                                                sleepDataList.add(sleepData3);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData3.toString());
                                                Logger.log("BSBandCore", "Sleep--->333");
                                                BSSleepData sleepData4 = new BSSleepData(i20);
                                                sleepData4.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData4.setmTime(vl);
                                                sleepDataList.add(sleepData4);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData4.toString());
                                            } else {
                                                Logger.log("BSBandCore", "Sleep--->111");
                                                BSSleepData sleepData3 = new BSSleepData(i18);
                                                sleepData3.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData3.setmTime(vl);
                                                sleepDataList.add(sleepData3);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData3.toString());
                                                Logger.log("BSBandCore", "Sleep--->222");
                                                BSSleepData sleepData4 = new BSSleepData(i19);
                                                sleepData4.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData4.setmTime(vl);
                                                sleepDataList.add(sleepData4);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData4.toString());
                                                Logger.log("BSBandCore", "Sleep--->333");
                                                BSSleepData sleepData5 = new BSSleepData(i20);
                                                sleepData5.setValid(false);
                                                vl += 200 * 1000;
                                                sleepData5.setmTime(vl);
                                                sleepDataList.add(sleepData5);
                                                Logger.log("BSBandCore", "TEST--->Sleeps--->" + sleepData5.toString());
                                            }
                                        }
                                    }
                                    sleepBuffer.clear();
                                }
                                break;
                        }

                        switch (type) {
                            case DATA_TYPE_SUMMARY:
                                type = DATA_TYPE_SUMMARY;
                                break;
                            case DATA_TYPE_SLEEP:
                                type = DATA_TYPE_SLEEP;
                                break;
                        }
                    }
                }
            }

            if (!recvBuffer.isEmpty()) {
                int number = recvBuffer.size();
                long vl = 0L;
                for (int i10 = 0; i10 < number; ++i10) {
                    byte[] bArr6 = recvBuffer.get(i10);
                    Logger.log("BSBandCore", "sport " + Logger.formatBytes(bArr6, "bArr"));
                    if (i10 == 0) {
                        int i15 = (AttrUtil.BCD2Int(bArr6[0]) * 100) + AttrUtil.BCD2Int(bArr6[1]);
                        int i12 = AttrUtil.BCD2Int(bArr6[2]);
                        int i13 = AttrUtil.BCD2Int(bArr6[3]);
                        int i14 = AttrUtil.BCD2Int(bArr6[4]);
                        int i16 = AttrUtil.BCD2Int(bArr6[5]);

                        BSSportsData sportsData = new BSSportsData();
                        vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", i15, i12, i13, i14, i16)).getTime() - (10 * 60 * 1000);
                        sportsData.setmTime(vl);
                        sportsData.setValid(true);
                        Logger.log("BSBandCore", "add Sports Head--->" + sportsData.toString());
                        sportsDataList.add(sportsData);
                    } else {
                        boolean shouldEndLoop = false;
                        {
                            int index = 0;
                            while (true) {
                                if (index < bArr6.length) {
                                    if ((bArr6[index] & 0xFF) != 0) {
                                        break;
                                    }
                                    index += 1;
                                } else {
                                    shouldEndLoop = true;
                                    break;
                                }
                            }
                        }

                        if (!shouldEndLoop) {
                            int i17 = sportsDataList.size();
                            BSSportsData sportsData2 = sportsDataList.get(i17 - 1);
                            int i18 = ((bArr6[0] << 8) & 0xFF00) + (bArr6[1] & 0xFF);
                            int i19 = ((bArr6[2] << 8) & 0xFF00) + (bArr6[3] & 0xFF);
                            int i20 = ((bArr6[4] << 8) & 0xFF00) + (bArr6[5] & 0xFF);
                            if (sportsData2.getValid()) {
                                sportsData2.setSteps(i18);
                                sportsData2.setHeat(((float) i19) * 0.1F);
                                sportsData2.setDistance(i20);
                                sportsData2.setValid(false);
                                Logger.log("BSBandCore", "TEST--->Sports--->" + sportsData2.toString());
                            } else {
                                BSSportsData sportsData3 = new BSSportsData(i18, ((float) i19) * 0.1F, i20);
                                sportsData3.setValid(false);
                                vl += 10 * 60 * 1000;
                                sportsData3.setmTime(vl);
                                sportsDataList.add(sportsData3);
                                Logger.log("BSBandCore", "TEST--->Sports--->" + sportsData3.toString());
                            }
                        }
                    }
                }
                recvBuffer.clear();
            }

            if (!sleepBuffer.isEmpty()) {
                int number = sleepBuffer.size();
                long vl = 0L;
                for (int i10 = 0; i10 < number; ++i10) {
                    byte[] bArr6 = sleepBuffer.get(i10);
                    Logger.log("BSBandCore", "sleep " + Logger.formatBytes(bArr6, "bArr"));
                    if (i10 == 0) {
                        int i15 = (AttrUtil.BCD2Int(bArr6[0]) * 100) + AttrUtil.BCD2Int(bArr6[1]);
                        int i12 = AttrUtil.BCD2Int(bArr6[2]);
                        int i13 = AttrUtil.BCD2Int(bArr6[3]);
                        int i14 = AttrUtil.BCD2Int(bArr6[4]);
                        int i16 = AttrUtil.BCD2Int(bArr6[5]);

                        BSSleepData sleepData = new BSSleepData();
                        vl = dateFormat.parse(String.format("%d-%d-%d_%d:%d:0:0", i15, i12, i13, i14, i16)).getTime();
                        sleepData.setmTime(vl);
                        sleepData.setValid(true);
                        sleepDataList.add(sleepData);
                        Logger.log("BSBandCore", "add Sleep Head--->" + sleepData.toString());
                    } else {
                        int i17 = sleepDataList.size();
                        Logger.log("BSBandCore", "mListSleepData len=" + i17);
                        BSSleepData sleepData2 = sleepDataList.get(i17 - 1);
                        int i18 = ((bArr6[0] << 8) & 0xFF00) + (bArr6[1] & 0xFF);
                        int i19 = ((bArr6[2] << 8) & 0xFF00) + (bArr6[3] & 0xFF);
                        int i20 = ((bArr6[4] << 8) & 0xFF00) + (bArr6[5] & 0xFF);
                        if (sleepData2.getValid()) {
                            sleepData2.setmQuantityOfMotion(i18);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData2.toString());
                            Logger.log("BSBandCore", "Sleep--->222");
                            BSSleepData sleepData3 = new BSSleepData(i19);
                            sleepData3.setValid(false);
                            vl += 200 * 1000;
                            sleepData3.setmTime(vl);
                            sleepDataList.add(sleepData3);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData3.toString());
                            Logger.log("BSBandCore", "Sleep--->333");
                            BSSleepData sleepData4 = new BSSleepData(i20);
                            sleepData4.setValid(false);
                            vl += 200 * 1000;
                            sleepData4.setmTime(vl);
                            sleepDataList.add(sleepData4);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData4.toString());
                        } else {
                            Logger.log("BSBandCore", "Sleep--->111");
                            BSSleepData sleepData3 = new BSSleepData(i18);
                            sleepData3.setValid(false);
                            vl += 200 * 1000;
                            sleepData3.setmTime(vl);
                            sleepDataList.add(sleepData3);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData3.toString());
                            Logger.log("BSBandCore", "Sleep--->222");
                            BSSleepData sleepData4 = new BSSleepData(i19);
                            sleepData4.setValid(false);
                            vl += 200 * 1000;
                            sleepData4.setmTime(vl);
                            sleepDataList.add(sleepData4);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData4.toString());
                            Logger.log("BSBandCore", "Sleep--->333");
                            BSSleepData sleepData5 = new BSSleepData(i20);
                            sleepData5.setValid(false);
                            vl += 200 * 1000;
                            sleepData5.setmTime(vl);
                            sleepDataList.add(sleepData5);
                            Logger.log("BSBandCore", "TEST--->Sleep--->" + sleepData5.toString());
                        }
                    }
                }
                sleepBuffer.clear();
            }
            Logger.log("BSBandCore", "TEST--->Sports.len=" + sportsDataList.size());

            dataLock.unlock();
            return true;
        } else {
            dataLock.unlock();
            return false;
        }
    }

    private ArrayList<byte[]> recvBuffer;
    private ArrayList<byte[]> sleepBuffer;
    private ArrayList<BSSportsData> sportsDataList;
    private ArrayList<BSSleepData> sleepDataList;

    private ArrayList<byte[]> pendingPackets2;
    private ReentrantLock dataLock;

    static final int STATE_CONNECTING = 1;

    private int apCounter = 0;

    synchronized void sendTextCommand(final String message, final BSNoticeCallInternalListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!DeviceMode.MODE_NORMAL_CMD.equals(getDeviceMode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_IN_REMOTE_MODE);
                            }
                        }
                    });
                    return;
                }

                ArrayList<Byte> seq = new ArrayList<>();
                seq.add((byte) 0xBB);
                seq.add((byte) 0x00);
                seq.add((byte) 0x00);
                seq.add((byte) 0x01);
                seq.add((byte) 0x00);

                if (!AttrUtil.isAllNumber(message)) {
                    seq.add((byte) 0x04);
                    String strdata = message.length() > 6 ? message.substring(0, 6) : message;

                    ArrayList<Byte> txtyArrayList = encodeDisplayBytes(strdata);
                    seq.add((byte) txtyArrayList.size());
                    seq.addAll(seq.size(), txtyArrayList);
                }

                CmdItem cmdItem = null;
                try {
                    cmdItem = buildCmd((byte) 0x01, (byte) 0x00, (byte) 0x04, seq, 5000);
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                                    }
                                }
                            });
                            return;
                        case EXCEPTION_TYPE_PARAMS_ERROR:
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_TIMEOUT);
                                    }
                                }
                            });
                            return;
                    }
                    return;
                }
                if (cmdItem == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_DEVICE_NOT_CONNECTED);
                            }
                        }
                    });
                } else if (cmdItem.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_RECV_INFO_INCORRECT);
                            }
                        }
                    });
                }
            }
        });
    }

}
