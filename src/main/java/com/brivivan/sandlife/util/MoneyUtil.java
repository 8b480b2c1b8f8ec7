package com.brivivan.sandlife.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of the card screens as text.
 */
public class MoneyUtil {

    /** Fen to yuan, e.g. 12345 gives "123.45". */
    public static String changeF2Y(long fen) {
        // valueOf(long) has scale 0, and moving the point left by 2 gives scale 2, so UNNECESSARY
        // never throws. For example, -5 gives "-0.05".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /** "¥" and two decimals, e.g. "19" gives "¥19.00". */
    public static String getCurrency(String yuan) {
        return "\u00a5" + getDecimalFormat(yuan);
    }

    /** Two decimals, e.g. "3.5" gives "3.50"; blank or not a number gives "0.00". */
    public static String getDecimalFormat(String yuan) {
        BigDecimal value = parse(yuan);
        // Rounds half up, e.g. "2.345" gives "2.35". toPlainString never prints an exponent.
        return value == null ? "0.00" : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A yuan amount from a double's text, e.g. "123.4" gives "123.40" and "1.0E-4" gives "0.00";
     * blank or not a number gives "".
     */
    public static String transfer(String yuan) {
        BigDecimal value = parse(yuan);
        return value == null ? "" : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal parse(String text) {
        // Blank and unparsable text both give null; callers choose the fallback.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
