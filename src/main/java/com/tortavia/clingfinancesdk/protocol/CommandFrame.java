/*
 * Builds outgoing band commands and parses raw response bytes into the same public fields. A
 * command frame takes the next value of a counter shared by every instance; toBytes then lays out
 * the header, copies the payload and appends the CRC from CrcUtil. The byte-array constructor
 * checks length and CRC before it sets any field.
 */
package com.tortavia.clingfinancesdk.protocol;

import com.tortavia.clingfinancesdk.util.CrcUtil;

/**
 * Command and response frame of the band: flag (0x00 command, 0x80 response), counter, command (2
 * bytes), error code (2 bytes), payload length (2 bytes), payload, CRC-16 of everything before it
 * (2 bytes); numbers high byte first. A response that is missing, cut short or fails its CRC reads
 * as error 256 with no payload.
 */
public class CommandFrame {
    public static final byte FLAG_COMMAND = 0x00;
    public static final byte FLAG_RESPONSE = (byte) 0x80;
    public static final short ERROR_RESPONSE_CRC = 256;
    private static final int HEAD_LEN = 8;
    /**
     * Shared by all frames under the class lock; as a byte it goes from 127 to -128, so the
     * unsigned counter runs 0 to 255 and starts again.
     */
    private static byte nextCounter = 0;

    public byte responseFlag;
    public byte counter;
    public short command;
    public short errorCode;
    public byte[] payload;

    /**
     * data must hold at least len bytes; errorCode stays 0, so a command is sent with a zero error
     * code.
     */
    public CommandFrame(short command, byte[] data, short len) {
        this.responseFlag = FLAG_COMMAND;
        synchronized (CommandFrame.class) {
            this.counter = nextCounter++;
        }
        this.command = command;
        this.payload = new byte[len];
        if (len > 0) {
            System.arraycopy(data, 0, payload, 0, len);
        }
    }

    public CommandFrame(byte[] raw) {
        // Set first so that every early return leaves the frame marked failed, with payload null
        // and the other fields at zero.
        errorCode = ERROR_RESPONSE_CRC;
        if (raw == null || raw.length < HEAD_LEN + 2) {
            return;
        }
        int len = ((raw[6] & 0xff) << 8) | (raw[7] & 0xff);
        // With len 3 the frame needs 8 + 3 + 2 = 13 bytes; any bytes after the CRC are ignored.
        if (raw.length < HEAD_LEN + len + 2) {
            return;
        }
        int crc = ((raw[HEAD_LEN + len] & 0xff) << 8) | (raw[HEAD_LEN + len + 1] & 0xff);
        if (crc != CrcUtil.crc16(raw, HEAD_LEN + len)) {
            return;
        }
        responseFlag = raw[0];
        counter = raw[1];
        command = (short) (((raw[2] & 0xff) << 8) | (raw[3] & 0xff));
        errorCode = (short) (((raw[4] & 0xff) << 8) | (raw[5] & 0xff));
        payload = new byte[len];
        System.arraycopy(raw, HEAD_LEN, payload, 0, len);
    }

    public byte[] toBytes() {
        int len = payload.length;
        byte[] raw = new byte[HEAD_LEN + len + 2];
        raw[0] = responseFlag;
        raw[1] = counter;
        raw[2] = (byte) (command >> 8);
        raw[3] = (byte) command;
        raw[4] = (byte) (errorCode >> 8);
        raw[5] = (byte) errorCode;
        raw[6] = (byte) (len >> 8);
        raw[7] = (byte) len;
        System.arraycopy(payload, 0, raw, HEAD_LEN, len);
        int crc = CrcUtil.crc16(raw, HEAD_LEN + len);
        raw[HEAD_LEN + len] = (byte) (crc >> 8);
        raw[HEAD_LEN + len + 1] = (byte) crc;
        return raw;
    }

    @Override
    public String toString() {
        // A payloadLength of -1 shows a parsed response that was rejected.
        return "CommandFrame{flag=" + (responseFlag & 0xff) + ", counter=" + (counter & 0xff)
                + ", command=" + command + ", errorCode=" + errorCode
                + ", payloadLength=" + (payload == null ? -1 : payload.length) + "}";
    }
}
