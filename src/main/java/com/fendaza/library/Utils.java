package com.fendaza.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    private static final int HEAD_LEN = 8;

    /**
     * Wraps a body in the band's 8-byte head: magic 0xFE, version 0x01, the whole packet's length,
     * the command id and the sequence number, each of the last three as 2 bytes high first.
     */
    public static byte[] mergeFromFac(byte[] body, int cmdId, int sequence) {
        // The length includes the 8-byte head, so a 12-byte body gives 20, written as 0x00 0x14.
        int length = HEAD_LEN + body.length;
        byte[] packet = new byte[length];
        packet[0] = (byte) 0xFE;
        packet[1] = 0x01;
        // Only the low 16 bits of length, cmdId and sequence are written; higher bits are dropped.
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
        packet[4] = (byte) (cmdId >> 8);
        packet[5] = (byte) cmdId;
        packet[6] = (byte) (sequence >> 8);
        packet[7] = (byte) sequence;
        System.arraycopy(body, 0, packet, HEAD_LEN, body.length);
        return packet;
    }

    /**
     * Upper-case hex without separators; null gives "".
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking gives 0..255, so a negative byte prints as two digits, for example -1 as FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Puts colons into a bare 12-digit MAC address ("F406A5112233" gives "F4:06:A5:11:22:33"),
     * upper-cased; any other text comes back upper-cased only.
     */
    public static String addMacColons(String mac) {
        if (mac == null) {
            return null;
        }
        String s = mac.toUpperCase();
        if (s.length() != 12 || s.contains(":")) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            // Each step appends two characters, with a colon before every pair except the first.
            sb.append(i == 0 ? "" : ":").append(s, i, i + 2);
        }
        return sb.toString();
    }

    public static boolean checkFileExistence(String fileName) {
        return fileName != null && new File(fileName).isFile();
    }

    /**
     * 0 for a missing file.
     */
    public static long getFileSize(File file) {
        // A directory also gives 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * The first size bytes of the file, or null when it cannot be read that far.
     */
    public static byte[] readFileBinary(String fileName, int size) {
        byte[] buffer = new byte[size];
        try (InputStream in = new FileInputStream(fileName)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop runs until size bytes are
            // in.
            while (read < size) {
                int n = in.read(buffer, read, size - read);
                // The stream ended before size bytes, so the file is too short.
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return buffer;
        } catch (IOException e) {
            return null;
        }
    }
}
