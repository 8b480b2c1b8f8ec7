package com.fendaza.library;

public class CRC16 {

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF), as the band's firmware loader checks an
     * image: "123456789" gives 0x29B1.
     */
    public static short crc16_compute(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            // Each byte enters the high half of the 16-bit register.
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            // Shifting an int pushes bits above bit 15; this mask drops them.
            crc &= 0xFFFF;
        }
        // Values above 0x7FFF come back negative; mask with 0xFFFF to read them unsigned.
        return (short) crc;
    }
}
