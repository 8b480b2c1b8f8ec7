/*
 * Holds one command frame for the band protocol, in both directions: buildFrame lays the fields
 * out as an outgoing byte array, and parseFrame turns a received array back into fields that
 * checkResponse then validates. A frame is start code, module id, command id, reserved, flag|error
 * code, error detail, a big-endian 16-bit payload length, the payload and one checksum byte.
 * setRawPayload keeps the raw array and payloadList in step, and checkResponse compares the list's
 * size with the length bytes.
 */
package com.caltevan.bsbandlib.sdk;

import com.caltevan.bsbandlib.log.Logger;

import java.util.ArrayList;

class CmdItem {

    /**
     * 每条指令由帧头，功能码，数据长度，数据区，校验字节组成
     */
    private byte startCode, moduleId, commandId, reserved, errorCode, errorDetail, lengthHigh, lengthLow, checksum;
    /**
     * Payload in list form; buildFrame reads it and checkResponse compares its size with the
     * length field.
     */
    private ArrayList<Byte> payloadList = new ArrayList<Byte>();
    /**
     * 保存生成的数据帧对象
     */
    private byte[] frameBytes;
    /**
     * 保留原始数据区的数组
     */
    private byte[] rawPayload;

    /**
     * 基于CmdItem对象的参数构造出下位机需要的协议数组形式的数据帧
     */
    void buildFrame(byte flag) {
        if (null == payloadList) payloadList = new ArrayList<Byte>();
        // Both branches equal payload size + 9: an 8-byte payload gives a 17-byte frame, an empty
        // one gives 9.
        int frameLength = (payloadList.size() > 0 ? payloadList.size() + 1 : 1) + 8;
        frameBytes = new byte[frameLength];
        frameBytes[0] = startCode;
        frameBytes[1] = moduleId;
        frameBytes[2] = commandId;
        frameBytes[3] = reserved;
        // The caller's flag bits are OR-ed into the error-code byte, so they are covered by the
        // checksum computed below.
        frameBytes[4] = (byte) (flag | errorCode);
        frameBytes[5] = errorDetail;
        int dataSize = payloadList.size();
        // The length is stored big-endian in the frame: 300 bytes gives 0x01 at index 6 and 0x2C
        // at index 7.
        lengthLow = (byte) (dataSize & 0xff);
        lengthHigh = (byte) (dataSize >> 8 & 0xff);
        frameBytes[6] = lengthHigh;
        frameBytes[7] = lengthLow;
        if (dataSize > 0) for (int i = 8; i < dataSize + 8; i++) frameBytes[i] = payloadList.get(i - 8);
        computeChecksum(frameBytes);
        // Index 8 + dataSize is the last byte of the frame, e.g. 16 in a 17-byte frame.
        frameBytes[1 + 7 + dataSize] = checksum;
    }

    /**
     * 将数据帧的前6个字节异或得到校验字节
     */
    private void computeChecksum(byte[] dataBytes) {
        // Runs after bytes 0–5 are filled, so the length bytes and payload do not affect the
        // checksum.
        checksum = dataBytes[0];
        for (int i = 1; i < 6; i++) checksum ^= dataBytes[i];
    }

    /*********************************************** 以下为基本的Get和Set方法 ***********************************************/

    byte getStartCode() {
        return startCode;
    }

    void setStartCode(byte startCode) {
        this.startCode = startCode;
    }

    byte getModuleId() {
        return moduleId;
    }

    void setModuleId(byte moduleId) {
        this.moduleId = moduleId;
    }

    byte getCommandId() {
        return commandId;
    }

    void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    byte getReserved() {
        return reserved;
    }

    void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    byte getErrorCode() {
        return errorCode;
    }

    void setErrorCode(byte errorCode) {
        this.errorCode = errorCode;
    }

    byte getErrorDetail() {
        return errorDetail;
    }

    void setErrorDetail(byte errorDetail) {
        this.errorDetail = errorDetail;
    }

    byte getLengthHigh() {
        return lengthHigh;
    }

    void setLengthHigh(byte lengthHigh) {
        this.lengthHigh = lengthHigh;
    }

    byte getLengthLow() {
        return lengthLow;
    }

    void setLengthLow(byte lengthLow) {
        this.lengthLow = lengthLow;
    }

    ArrayList<Byte> getPayloadList() {
        return payloadList;
    }

    void setPayloadList(ArrayList<Byte> payloadList) {
        this.payloadList = payloadList;
    }

    byte getChecksum() {
        return checksum;
    }

    void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    byte[] getFrameBytes() {
        return frameBytes;
    }

    byte[] getRawPayload() {
        return rawPayload;
    }

    void setRawPayload(byte[] rawPayload) {
        // A null array is stored as null and leaves payloadList as it was; otherwise the list is
        // rebuilt to hold the same bytes in order.
        this.rawPayload = rawPayload;
        if (null == this.rawPayload) return;
        if (null == payloadList) payloadList = new ArrayList<Byte>();
        else payloadList.clear();
        int size = this.rawPayload.length;
        for (int i = 0; i < size; i++) payloadList.add(this.rawPayload[i]);
    }

    /*********************************************** 以上为基本的Get和Set方法 ***********************************************/

    /**
     * 计算字节序列的累加和，并将其低8位追加到序列末尾
     */
    static void appendChecksum(ArrayList<Byte> data) {
        // Sum of unsigned byte values, keeping the low 8 bits: [0x10, 0xF5, 0x05] sums to 0x10A,
        // so 0x0A is appended.
        int checksum = data.get(0) & 0xff;
        int size = data.size();
        for (int i = 1; i < size; i++) checksum += (data.get(i) & 0xff);
        checksum = checksum & 0xff;
        data.add((byte) checksum);
    }

    /**
     * 判断当前指令是否执行成功
     */
    boolean isSuccess() {
        // Success here means a start code of 1 with zero error fields and a consistent length.
        return checkResponse((byte) 1);
    }

    /**
     * 根据指定的指令Code检验当前指令的返回是否正确
     */
    boolean checkResponse(byte cmdCode) {
        //检验返回的起始码、错误码、错误详情是否正确
        boolean isCheckResSuccess = ((startCode & 0xff) == (cmdCode & 0xff) &&
                (errorCode & 0xff) == 0 && (errorDetail & 0xff) == 0);
        //检验返回的数据长度是否正确，以长度字节中记录的数据长度为准
        int len = ((lengthHigh << 8) & 0xff00) | (lengthLow & 0xff);
        Logger.log("CmdItem", "checkRes---> " + Logger.formatBytes(new byte[]{startCode, lengthHigh, lengthLow}, "TEST") + " len=" + len + " info.size=" + payloadList.size());
        // A declared length of 0 passes only with an empty list; for a parsed frame with a bad
        // length the list stays empty, so any nonzero length fails.
        boolean isRecvDataLenEqualDefined = (null != payloadList && payloadList.size() == len);
        return isCheckResSuccess && isRecvDataLenEqualDefined;
    }

    /**
     * 静态方法--解析蓝牙返回的指定字节数组并构造出CmdItem对象
     * 如果解析错误，返回空
     *
     * @param data 蓝牙返回的指定字节数组
     */
    static CmdItem parseFrame(byte[] data) {
        // Nine bytes is the smallest frame: eight header bytes plus the checksum.
        if (null == data || data.length < 9) return null;
        CmdItem res = new CmdItem();
        res.setStartCode(data[0]);
        res.setModuleId(data[1]);
        res.setCommandId(data[2]);
        res.setReserved(data[3]);
        res.setErrorCode(data[4]);
        res.setErrorDetail(data[5]);
        res.setLengthHigh(data[6]);
        res.setLengthLow(data[7]);
        //将高低字节进行合成
        int len = ((data[6] << 8) & 0xff00) | (data[7] & 0xff);
        // The payload is kept only when the length field matches the bytes between header and
        // checksum: an 11-byte frame must declare 2, which copies indexes 8–9.
        if (len <= 0 || len != (data.length - 9)) res.setRawPayload(null);
        else {
            byte[] payload = new byte[len];
            System.arraycopy(data, 8, payload, 0, len);
            res.setRawPayload(payload);
        }
        // Always taken from the last byte, whether or not the payload length matched.
        res.setChecksum(data[data.length - 1]);
        return res;
    }
}
