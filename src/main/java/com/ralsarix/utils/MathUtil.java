/*
 * Converts numbers to zero-padded decimal strings and to fixed-size big-endian byte arrays, and
 * reads byte arrays back into numbers. It also converts display units to pixels. The int and short
 * variants widen to long and reuse the long versions.
 */
package com.ralsarix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class MathUtil {

    public static String longToString(long longNum, int length) {
        String numStr = String.valueOf(Math.abs(longNum));
        if (longNum >= 0) {
            // Pads with zeros to length: 42 with length 5 gives 00042, and -42 gives -0042 because
            // the minus sign takes a padding slot. substring throws if length is below the digit
            // count or exceeds it by more than 12.
            String fill = "000000000000".substring(0, length - numStr.length());
            return fill + numStr;
        } else {
            String fill = "-00000000000".substring(0, length - numStr.length());
            return fill + numStr;
        }
    }

    public static String intToString(int intNum, int length) {
        return longToString(intNum, length);
    }

    public static String shortToString(short shortNum, int length) {
        return longToString(shortNum, length);
    }

    public static byte[] longToBytes(long longNum, int length) {
        byte[] targets = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Shifts of 24, 16, 8 and 0 keep only the low 32 bits, most significant byte first, so
            // 0xC0A80001 becomes C0 A8 00 01.
            targets[i] = (byte) (longNum >>> 24 - i * 8);
        }
        if (length > 4) {
            byte[] fill = new byte[length - 4];
            return StringUtil.mergerBytes(fill, targets);
        }else {
            return StringUtil.subBytes(targets, 4 - length, length);
        }
    }

    public static byte[] intToBytes(int intNum, int length) {
        return longToBytes(intNum, length);
    }

    public static byte[] shortToBytes(short shortNum, int length) {
        return longToBytes(shortNum, length);
    }

    public static final long bytesToLong(byte[] buf, boolean isHighPrior) {
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (buf.length > 8) {
            throw new IllegalArgumentException("byte array size > 8 !");
        }
        long r = 0;
        // When isHighPrior is true the last byte ends up most significant: {0x01, 0x02} gives
        // 0x0201 = 513, while false gives 0x0102 = 258.
        if (isHighPrior) {
            for (int i = buf.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x00ff);
            }
        } else {
            int len = buf.length;
            for (int i = 0; i < len; i++) {
                r <<= 8;
                r |= (buf[i] & 0x00ff);
            }
        }

        return r;
    }

    public static final int bytesToInt(byte[] buf, boolean isHighPrior) {
        return (int)bytesToLong(buf, isHighPrior);
    }

    public static final short bytesToShort(byte[] buf, boolean isHighPrior) {
        return (short)bytesToLong(buf, isHighPrior);
    }

    public static float getPixels(Context context, int unit, float value) {
        Resources r;
        // A null context falls back to the system resources, whose display metrics turn value in
        // unit, such as dp, into pixels.
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }

}
