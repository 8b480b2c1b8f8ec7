package com.ralsarix.utils;

import java.io.UnsupportedEncodingException;

/**
 * Byte-array helpers in the style of C's string.h, and conversions between bytes and their text
 * forms. "Asc" text is either the bytes read as characters (GBK, so Chinese messages read back) or,
 * for binary data, two upper-case hex digits per byte.
 */
public class StringUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Copies as many bytes as both arrays hold, from the start of each.
     */
    public static void memcpy(byte[] dst, byte[] src) {
        if (dst == null || src == null) {
            return;
        }
        // Extra bytes of dst keep their old content, and extra bytes of src are dropped.
        memcpy(dst, 0, src, 0, Math.min(dst.length, src.length));
    }

    /**
     * The text's GBK bytes, copied as memcpy(byte[], byte[]) does.
     */
    public static void memcpy(byte[] dst, String src) {
        if (src == null) {
            return;
        }
        // Text longer than dst is cut at dst.length bytes, which can split a two-byte GBK
        // character.
        memcpy(dst, toGbk(src));
    }

    /**
     * No null or range checks; arraycopy throws when an offset plus length runs outside either
     * array.
     */
    public static void memcpy(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length) {
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }

    /**
     * Compares byte by byte as unsigned values; when one array is a prefix of the other, the shorter
     * one is smaller. Zero means equal.
     */
    public static int memcmp(byte[] a, byte[] b) {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            // Masking makes the comparison unsigned: 0x80 against 0x7F gives 1, not a negative
            // number.
            int d = (a[i] & 0xff) - (b[i] & 0xff);
            if (d != 0) {
                return d;
            }
        }
        // {1, 2} against {1, 2, 3} gives -1.
        return a.length - b.length;
    }

    public static byte[] subBytes(byte[] src, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(src, offset, result, 0, length);
        return result;
    }

    /**
     * A null part counts as empty.
     */
    public static byte[] mergerBytes(byte[] first, byte[] second) {
        int l1 = first == null ? 0 : first.length;
        int l2 = second == null ? 0 : second.length;
        byte[] result = new byte[l1 + l2];
        if (l1 > 0) {
            System.arraycopy(first, 0, result, 0, l1);
        }
        if (l2 > 0) {
            System.arraycopy(second, 0, result, l1, l2);
        }
        return result;
    }

    public static String bytesToAscString(byte[] data) {
        return bytesToAscString(data, true);
    }

    /**
     * isText true reads the bytes as GBK text up to the first 0x00, without trailing spaces;
     * false gives the hex form, e.g. {0x0F, 0xA0} gives "0FA0". Null gives "".
     */
    public static String bytesToAscString(byte[] data, boolean isText) {
        if (data == null) {
            return "";
        }
        if (!isText) {
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) {
                // The shift carries the sign of a negative byte, and & 0x0f keeps only the high
                // nibble: (byte) 0xA0 gives "A0".
                sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return sb.toString();
        }
        int end = 0;
        // Stops at the first 0x00, then drops trailing spaces: "AB  " followed by 0x00 and more
        // bytes gives "AB".
        while (end < data.length && data[end] != 0) {
            end++;
        }
        while (end > 0 && data[end - 1] == ' ') {
            end--;
        }
        try {
            return new String(data, 0, end, "GBK");
        } catch (UnsupportedEncodingException e) {
            // If GBK is not available, the platform default charset is used.
            return new String(data, 0, end);
        }
    }

    /**
     * Hex digits to bytes, two digits a byte; spaces are skipped. "0fA0" gives {0x0F, 0xA0}.
     */
    public static byte[] hexStringToBytes(String hex) {
        String s = hex.replace(" ", "");
        // With an odd count of digits the last one is dropped, so "ABC" gives {0xAB}. Any non-hex
        // character throws NumberFormatException.
        byte[] result = new byte[s.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Text with C-style hex escapes: each "\x" is followed by hex digit pairs, one byte a pair;
     * any other character stands for its own byte. "\x0F14" gives {0x0F, 0x14}, "A\x01" gives
     * {0x41, 0x01}.
     */
    public static byte[] stringToBytes(String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\x", i)) {
                i += 2;
                // Only whole hex pairs are taken. A lone digit or non-hex character ends the run
                // and stands for its own byte: "\x0F1G" gives {0x0F, 0x31, 0x47}.
                while (i + 1 < text.length() && isHex(text.charAt(i)) && isHex(text.charAt(i + 1))) {
                    out.write(Integer.parseInt(text.substring(i, i + 2), 16));
                    i += 2;
                }
            } else {
                // Only the low byte of the character is kept, so characters above 0xFF lose their
                // high bits.
                out.write(text.charAt(i) & 0xff);
                i++;
            }
        }
        return out.toByteArray();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static byte[] toGbk(String s) {
        try {
            return s.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }
}
