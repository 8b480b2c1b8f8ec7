package com.tortavia.clingfinancesdk.util;

import android.content.Context;

/**
 * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) through a lookup table built by init: "123456789"
 * gives 0x29B1.
 */
public class CrcUtil {

    private static int[] table;

    public static synchronized void init(Context context) {
        if (table != null) {
            return;
        }
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) {
            int crc = i << 8;
            for (int j = 0; j < 8; j++) {
                // Shifts most significant bit first, matching the high-byte lookup in crc16.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            t[i] = crc & 0xFFFF;
        }
        table = t;
    }

    /**
     * The CRC of the first len bytes of data, 0 to 0xFFFF.
     */
    public static int crc16(byte[] data, int len) {
        // The table is built on first use, so calling init beforehand is optional.
        if (table == null) {
            init(null);
        }
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            // data[i] is sign-extended, but & 0xff keeps only its low byte for the table index.
            crc = ((crc << 8) ^ table[((crc >> 8) ^ data[i]) & 0xff]) & 0xFFFF;
        }
        return crc;
    }
}
