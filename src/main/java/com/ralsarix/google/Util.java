package com.ralsarix.google;

public class Util {

    /**
     * Upper-case hex, two digits a byte: {0x90, 0x00} gives "9000". Null gives "".
     */
    public static String ByteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xff mask keeps a negative byte to two digits: (byte) 0x90 gives "90", not
            // "FFFFFF90".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
