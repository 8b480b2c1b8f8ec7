/*
 * Runs a firmware update for a YiChip-based band as a chain of Runnables on bandCore.executor:
 * startDfu queues RunInit, which unzips the package, checks the EEPROM file's MD5 against
 * manifest.json and parses it into memory, then queues RunCmdGetDfuVersion, then RunCmdGetDfuInfo,
 * then RunCmdSetupFirmware. Each task queues the next only on success; any failure goes to
 * listener.onDfuOccurError and ends the chain. The tasks share fileBuffer, fileSize and
 * fileCheckSum, which readYiChipFile fills before any command is sent. release deletes the files
 * and clears the singleton so the next getInstance builds a fresh manager.
 */
package com.caltevan.bsbandlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.caltevan.bsbandlib.exception.CmdException;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.utils.FileUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;

import org.json.JSONObject;

public final class BSYiChipDfuManager extends BSDfuBaseManager {

    private final boolean enabled = false;

    /**
     * 单例对象
     */
    private static BSYiChipDfuManager instance = null;
    /**
     * YiChip系列升级文件使用的相关成员
     */
    private File contentDir, manifestFile, eepromFile;
    private byte[] dfuVersionData = null;
    /**
     * Parsed EEPROM bytes, one per non-empty line of the file; written by RunInit, read by
     * RunCmdSetupFirmware, and dropped by release.
     */
    private byte[] fileBuffer = null;
    private int fileSize = 0;
    /**
     * Plain int sum of every parsed byte value (0–255 each); sent to the device in
     * RunCmdGetDfuInfo, and RunInit rejects the file when it is 0.
     */
    private int fileCheckSum = 0;

    /**
     * 获取单例对象
     */
    static BSYiChipDfuManager getInstance(Context context, File dfuPackage) {
        // Double-checked creation: while an instance exists, later calls return it and ignore the
        // new context and package until release sets instance back to null.
        if (null == instance) {
            synchronized (BSYiChipDfuManager.class) {
                if (null == instance) instance = new BSYiChipDfuManager(context, dfuPackage);
            }
        }
        return instance;
    }

    /**
     * 单例的私有化构造函数
     */
    private BSYiChipDfuManager(Context context, File dfuPackage) {
        super(context, dfuPackage);
    }

    /**
     * 覆盖父类方法,修改DFU核心的获取方式
     */
    @Override
    protected void init() {
        // Takes the shared core from BSBandCore.getInstance; startDfu and every task check this
        // field for null before using it.
        super.bandCore = BSBandCore.getInstance(context);
    }

    /**
     * 开始DFU升级程序，异步执行，通过回调监听执行状态
     */
    @Override
    protected synchronized boolean startDfu(OnDfuManagerListener listener) {
        // A null listener returns false with no callback, since there is nowhere to report to.
        if (null == listener) return false;
        this.listener = listener;
        if (null == super.bandCore) {
            this.listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_SDK_IS_DESTROIED);
            return false;
        }
        this.listener.onDfuStatusChanged(OnDfuManagerListener.EnumDfuStatus.DFU_STATUS_PREPARING);
        // Returns at once; all further progress and errors come through the listener from the
        // executor thread.
        super.bandCore.executor.execute(new RunInit());
        return true;
    }

    /**
     * 释放资源，删除升级文件及其解压目录
     */
    @Override
    protected void release() {
        // Removes the uploaded package and the "-Content" directory RunInit unpacked it into, then
        // drops the parsed bytes.
        if (null != firmwareFile && firmwareFile.exists()) FileUtil.deleteFileCleanly(firmwareFile);
        if (null != firmwareFile && firmwareFile.exists()) FileUtil.deleteFileCleanly(firmwareFile);
        if (null != contentDir && contentDir.exists()) FileUtil.deleteFileCleanly(contentDir);
        fileBuffer = null;
        // Clearing the singleton makes the next getInstance call build a manager for a new
        // package.
        instance = null;
    }

    /**
     * 读取YiChip的升级文件到内存中,同时重置内存中的文件大小和校验和
     * 对于升级文件的每一行，按照16进制字符串转换成int数值的方式进行解析，然后校验和会每次累加此int数值
     */
    @SuppressWarnings("all")
    private byte[] readYiChipFile(File file) {
        // A missing path or a directory yields null, which RunInit treats as a bad file.
        if (null == file || !file.exists() || !file.isFile()) return null;
        byte[] buffer = null;
        fileSize = 0;
        // These two fields are reset before parsing so their totals describe only this file.
        fileCheckSum = 0;//必须重置内存中的文件大小和校验和，单例对象可能被反复使用
        ArrayList<Byte> fileContent = new ArrayList<Byte>();
        String res = null;
        LineNumberReader reader = null;
        // The return inside finally discards any exception, including a NumberFormatException from
        // a non-hex line; since buffer is only filled after the loop, such a file gives null.
        try {
            reader = new LineNumberReader(new FileReader(file));
            while ((res = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(res)) {
                    fileSize += 1;
                    // Keeps only the low 8 bits, so line "1A3" gives 0x1A3 & 0xff = 0xA3 = 163 and
                    // "FF" gives 255.
                    int resInt = Integer.parseInt(res, 16) & 0xff;
                    fileContent.add((byte) resInt);
                    fileCheckSum += resInt;
                    Logger.d(tag, "parseYiChipFile--->size = " + fileSize + " res = " + res + " " +
                            "resInt = " + (Integer.parseInt(res, 16) & 0xff) + " sum = " + fileCheckSum + String.format(" %X", fileCheckSum));
                }
            }
            reader.close();
            // An empty or blank-only file leaves buffer null.
            if (!fileContent.isEmpty()) {
                buffer = new byte[fileSize];
                // remove(0) always takes the head, so bytes land in file order; fileSize equals
                // the list size because both grow once per non-empty line.
                for (int i = 0; i < fileSize; i++) buffer[i] = fileContent.remove(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            //任何解析异常都返回当前已得到的结果
            return buffer;
        }
    }

    /*********************************************** 以下为四个Runnable任务 ***********************************************/

    /**
     * 执行初始化任务，执行一些简单的文件校验工作
     * 通过初始化任务自动运行后续的升级准备工作
     */
    private class RunInit implements Runnable {
        /**
         * Every failure path reports DFU_ERR_FILE_IS_WRONG; only full success queues the version
         * query.
         */
        @Override
        public void run() {
            //判断文件是否为空
            if (null == firmwareFile) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                return;
            }
            Logger.d(tag, "firmwarePkg=" + firmwareFile.getAbsolutePath() + " " + firmwareFile.exists());
            //再次判断文件是否真实存在
            if (null != firmwareFile && firmwareFile.exists() && firmwareFile.isFile()) {
                // Unpacks into a sibling directory named "<package>-Content", which
                // release later deletes.
                contentDir = new File(firmwareFile.getParentFile().getAbsolutePath() + "/" +
                        firmwareFile.getName() + "-Content");
                Logger.d(tag, "mDfuPkg--->" + contentDir.getAbsolutePath() + " " +
                        contentDir.exists() + " " + contentDir.isDirectory());
                boolean unZipRes = false;
                try {
                    // A false result from unpacking stops the chain before any lookup in
                    // contentDir.
                    unZipRes = FileUtil.unpackZip(firmwareFile, contentDir);
                    if (!unZipRes) {
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                        return;
                    }
                    //校验升级文件的MD5值
                    manifestFile = FileUtil.searchFile(contentDir, "manifest.json", true);
                    // Both manifest.json and the EEPROM data file must be found under contentDir,
                    // or the package is rejected.
                    if (null == manifestFile) {
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                        return;
                    }
                    eepromFile = FileUtil.searchFile(contentDir, "YC1021_EEPROM.dat", true);
                    if (null == eepromFile) {
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                        return;
                    }
                    String manifestContent = FileUtil.readFileStringContent(manifestFile);
                    if (TextUtils.isEmpty(manifestContent)) {
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                        return;
                    }
                    // Expects the path manifest → application → init_packet_data; a missing level
                    // makes getJSONObject throw, which the catch below turns into
                    // DFU_ERR_FILE_IS_WRONG.
                    JSONObject manifestJson = new JSONObject(manifestContent);
                    JSONObject manifest = manifestJson.getJSONObject("manifest");
                    JSONObject application = manifest.getJSONObject("application");
                    JSONObject init_packet_data = application.getJSONObject("init_packet_data");
                    // An absent firmware_md5 becomes an empty string and is still handed to
                    // checkFileMD5.
                    String configMD5 = init_packet_data.optString("firmware_md5", "");
                    Logger.d(tag, "config md5 = " + configMD5);
                    if (!FileUtil.checkFileMD5(eepromFile, configMD5)) {
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                        return;
                    }
                } catch (Exception e) {
                    // Catches JSON errors and any other exception from unpacking, searching or
                    // hashing, all reported as a bad file.
                    e.printStackTrace();
                    listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                    return;
                }
                // Parsing also sets fileSize and fileCheckSum, which the next two tasks send and
                // split on.
                fileBuffer = readYiChipFile(eepromFile);
                Logger.d(tag, "mFileBuffer--->" + (null == fileBuffer ? "null" : "size=" + fileBuffer.length) + " mFileSize=" + fileSize + " " +
                        "mFileCheckSum=" + fileCheckSum);
                //对于YiChip升级文件，即使解析转换完成，也有可能解析错误、无效，因此需根据升级文件结果判断
                if (null == fileBuffer || fileSize == 0 || fileCheckSum == 0) {
                    listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
                    return;
                }
                // Only a fully checked and parsed file leads to device commands.
                bandCore.executor.execute(new RunCmdGetDfuVersion());
            } else listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);
        }
    }

    /**
     * 获取设备的DFU版本信息
     */
    private class RunCmdGetDfuVersion implements Runnable {
        @Override
        public void run() {
            // Cleared first so a reused singleton never carries a version from an earlier run.
            dfuVersionData = null;
            if (null == bandCore) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_SDK_IS_DESTROIED);
                return;
            }
            CmdItem item = null;
            try {
                // Same command code -82 as the later steps; this step sends index {0,0}, selector
                // byte 1 and no payload.
                item = bandCore.buildCmd((byte) -82, new byte[]{0x00, 0x00}, (byte) 0, (byte) 1, (ArrayList<Byte>) null, 3000);
            } catch (CmdException e) {
                e.printStackTrace();
                // A timeout maps to DFU_ERR_DFU_TRANSMIT_TIMEOUT; any other CmdException maps to
                // DFU_ERR_DFU_ERROR.
                switch (e.getExceptionType()) {
                    case EXCEPTION_TYPE_TIMEOUT:
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_TRANSMIT_TIMEOUT);
                        return;
                    default:
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                        return;
                }
            }
            if (item == null) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                return;
            }
            // The reply must carry start code -82, zero error fields and a payload matching its
            // length field.
            if (!item.checkResponse((byte) -82)) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_PROTOCOL_ERROR);
                return;
            }
            //取出设备返回的DFU协议版本数据，为空则说明协议错误
            dfuVersionData = item.getRawPayload();
            Logger.d(tag, Logger.formatBytes(dfuVersionData, "DFU_PROTOCOL"));
            // parseFrame stores a null raw payload for a zero or inconsistent length, so an empty
            // reply can pass checkResponse and still stop here.
            if (null == dfuVersionData) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_PROTOCOL_ERROR);
                return;
            }
            bandCore.executor.execute(new RunCmdGetDfuInfo());
        }
    }

    /**
     * 向设备发送文件大小和校验和，获取设备的单包大小
     */
    private class RunCmdGetDfuInfo implements Runnable {
        @Override
        public void run() {
            Logger.d(tag, "size = " + fileSize + " checkSum = " + fileCheckSum);
            //构造数据包区
            ArrayList<Byte> data = new ArrayList<Byte>();
            // Size then checksum, each 4 bytes low byte first: fileSize 300 (0x12C) goes out as
            // 0x2C, 0x01, 0x00, 0x00.
            data.add((byte) (fileSize & 0xff));
            data.add((byte) (fileSize >> 8 & 0xff));
            data.add((byte) (fileSize >> 16 & 0xff));
            data.add((byte) (fileSize >> 24 & 0xff));
            data.add((byte) (fileCheckSum & 0xff));
            data.add((byte) (fileCheckSum >> 8 & 0xff));
            data.add((byte) (fileCheckSum >> 16 & 0xff));
            data.add((byte) (fileCheckSum >> 24 & 0xff));
            Logger.d(tag, Logger.formatByteList(data, "data"));
            if (null == bandCore) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_SDK_IS_DESTROIED);
                return;
            }
            CmdItem item = null;
            try {
                // Selector byte 2 with the 8-byte size and checksum block as payload.
                item = bandCore.buildCmd((byte) -82, new byte[]{0x00, 0x00}, (byte) 0, (byte) 2, data, 3000);
            } catch (CmdException e) {
                e.printStackTrace();
                switch (e.getExceptionType()) {
                    case EXCEPTION_TYPE_TIMEOUT:
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_TRANSMIT_TIMEOUT);
                        return;
                    default:
                        listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                        return;
                }
            }
            if (null == item) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                return;
            }
            if (!item.checkResponse((byte) -82)) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_NO_MORE_SPACE);//数据区已满
                return;
            }
            // The first two reply bytes form the device's chunk size, low byte first: [0x14, 0x00]
            // gives 20.
            int singlePkgSize = (((item.getPayloadList().get(1).byteValue() << 8) & 0xff00) | (item.getPayloadList().get(0).byteValue() & 0xff));
            Logger.d(tag, "singlePkgSize = " + singlePkgSize);
            // Zero is the only non-positive value the 16-bit mask can produce; it would make the
            // chunking loop never send a full packet.
            if (singlePkgSize <= 0) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_FILE_IS_WRONG);//单包大小非法，说明文件非法
                return;
            }
            // The device-chosen chunk size is handed to the upload task through its constructor.
            bandCore.executor.execute(new RunCmdSetupFirmware(singlePkgSize));
        }
    }

    /**
     * 将固件数据分包发送到设备
     */
    private class RunCmdSetupFirmware implements Runnable {
        /**
         * Number of data bytes per packet, as reported by the device.
         */
        private int singlePackageSize = 0;//单包大小，由设备返回
        private boolean isSetupSuccess = false;
        /**
         * packageIndex numbers packets from 0; sentSize and checkSumTemp are running totals over
         * all bytes queued so far, not per packet.
         */
        private int packageIndex = 0, sentSize = 0, checkSumTemp = 0;

        /**
         * 构造函数,设置单包大小
         */
        public RunCmdSetupFirmware(int singlePackageSize) {
            this.singlePackageSize = singlePackageSize;
        }

        @Override
        public void run() {
            listener.onDfuStatusChanged(OnDfuManagerListener.EnumDfuStatus.DFU_STATUS_START_SETUP);
            //单包协议的数据区，用来存储当前需要发送的数据包
            ArrayList<Byte> data = new ArrayList<Byte>();
            // Bytes are queued one at a time and flushed whenever the queue reaches the chunk
            // size; e.g. 300 bytes at size 128 send packets 0 and 1 of 128 bytes here and 44 bytes
            // below as packet 2.
            for (int i = 0; i < fileSize; i++) {
                int tmpByte = (fileBuffer[i] & 0xff);
                sentSize += 1;
                checkSumTemp += tmpByte;
                data.add((byte) tmpByte);
                //当数据包达到发送阈值时，发送本数据包数据
                if (data.size() == singlePackageSize) {
                    try {
                        // Post-increment passes the current index and then advances it; a false
                        // result means sendPacket has already reported the error.
                        if (!sendPacket(data, packageIndex++, sentSize, checkSumTemp)) {
                            isSetupSuccess = false;
                            return;
                        }
                    } catch (CmdException e) {
                        e.printStackTrace();
                        switch (e.getExceptionType()) {
                            case EXCEPTION_TYPE_TIMEOUT:
                                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_TRANSMIT_TIMEOUT);
                                return;
                            default:
                                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                                return;
                        }
                    }
                    // Cleared only after a confirmed send, so a failure returns with the packet
                    // still queued.
                    data.clear();
                }
            }
            //剩余不足一个完整数据包的数据需要单独发送
            if (!data.isEmpty()) {
                try {
                    // Sends the short tail packet with the next index and the final totals, which
                    // equal fileSize and fileCheckSum.
                    if (sendPacket(data, packageIndex++, sentSize, checkSumTemp)) data.clear();
                    else isSetupSuccess = false;
                } catch (CmdException e) {
                    e.printStackTrace();
                    switch (e.getExceptionType()) {
                        case EXCEPTION_TYPE_TIMEOUT:
                            listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_TRANSMIT_TIMEOUT);
                            return;
                        default:
                            listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                            return;
                    }
                }
            }
            // Success means every queued byte was sent; a failed tail send leaves data non-empty
            // and reports DFU_ERR_DFU_ERROR.
            isSetupSuccess = data.isEmpty();
            if (isSetupSuccess) listener.onDfuStatusChanged(OnDfuManagerListener.EnumDfuStatus.DFU_STATUS_SETUP_FINISH);
            else listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
        }

        /**
         * 发送单个数据包并等待设备应答，同时更新升级进度
         */
        private boolean sendPacket(ArrayList<Byte> data, int packageIndex, int sentSize, int checkSumTemp) throws CmdException {
            if (null == bandCore) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_SDK_IS_DESTROIED);
                return false;
            }
            CmdItem item = null;
            // Selector byte 3, with the packet index converted by BSBandCore.intToBytes as the
            // index field and the chunk as payload.
            item = bandCore.buildCmd((byte) -82, BSBandCore.intToBytes(packageIndex), (byte) 0, (byte) 3, data, 5000);
            Logger.d(tag, "ssc = " + packageIndex + " tmpSum = " + checkSumTemp + String.format(" %X", checkSumTemp));
            if (null == item) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                return false;
            }
            if (!item.checkResponse((byte) -82)) {
                listener.onDfuOccurError(OnDfuManagerListener.EnumDfuErr.DFU_ERR_DFU_ERROR);
                return false;
            }
            // Percentage from the running byte count, rounded up and capped at 100: 150 of 300
            // bytes gives 50, 1 of 300 gives ceil(0.33) = 1.
            int progress = (int) Math.min(Math.ceil(sentSize * 1.0f / fileSize * 100.0f), 100);
            listener.onDfuProgress(progress);
            return true;
        }
    }

    /*********************************************** 以上为四个Runnable任务 ***********************************************/
}
