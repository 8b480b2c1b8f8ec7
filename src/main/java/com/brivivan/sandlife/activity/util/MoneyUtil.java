package com.brivivan.sandlife.activity.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as text. Yuan amounts are shown with two decimals; the account balances the pay core
 * and the account APIs return are fen (1/100 yuan).
 */
public class MoneyUtil {

    public static final String RMB = "\u00a5";

    /** Fen to yuan, e.g. 12345 gives "123.45" and -5 gives "-0.05". */
    public static String changeF2Y(long fen) {
        // UNNECESSARY cannot throw here: a long moved two places has at most two decimals.
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /** A fen balance as yuan text, e.g. "+12345" gives "123.45"; blank or not a number gives "". */
    public static String getMoney(String fen) {
        BigDecimal value = parse(fen);
        // HALF_UP only matters for fen with decimals, e.g. "12.5" fen gives "0.13".
        return value == null ? "" : value.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Yuan with two decimals, e.g. "3.5" gives "3.50"; blank or not a number gives "0.00". */
    public static String getDecimalFormat(String yuan) {
        BigDecimal value = parse(yuan);
        return value == null ? "0.00" : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Whole yuan, e.g. "50.00" gives "50" and "12.5" gives "13"; not a number gives "0". */
    public static String getDecimalFormat2(String yuan) {
        BigDecimal value = parse(yuan);
        // Halves round away from zero: "-12.5" gives "-13".
        return value == null ? "0" : value.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** "¥" and two decimals, e.g. "19" gives "¥19.00"; null gives "¥0.00". */
    public static String getCurrency(String yuan) {
        return RMB + getDecimalFormat(yuan);
    }

    /** a - b with two decimals. */
    public static String getMinus(String a, String b) {
        // Blank or non-number operands count as zero, e.g. (null, "1.5") gives "-1.50".
        return orZero(a).subtract(orZero(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** a + b as a price, e.g. ("10", "5.5") gives "¥15.50". */
    public static String getSum(String a, String b) {
        return RMB + orZero(a).add(orZero(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The fee on an amount: amount x rate x unit percent, e.g. ("200", "0.6", "1") at 0.6% gives
     * "1.20".
     */
    public static String getMultiply(String amount, String rate, String unit) {
        // Moving two places turns the rate into a percent: 200 x 0.6 x 1 = 120, which becomes
        // 1.20.
        return orZero(amount).multiply(orZero(rate)).multiply(orZero(unit)).movePointLeft(2)
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The fee rate as a percentage: rate x unit, e.g. ("0.6", "1") gives "0.60%". */
    public static String getMultiply1(String rate, String unit) {
        return orZero(rate).multiply(orZero(unit)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    /**
     * null means no number; each caller picks "", "0.00" or zero for it.
     */
    static BigDecimal parse(String text) {
        if (text == null) {
            return null;
        }
        // Every "+" and thousands comma goes before parsing, e.g. "+1,234.5" reads as 1234.5.
        String s = text.trim().replace("+", "").replace(",", "");
        // Both the half-width and the full-width yuan sign are dropped.
        if (s.startsWith(RMB) || s.startsWith("\uffe5")) {
            s = s.substring(1).trim();
        }
        if (s.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal orZero(String text) {
        BigDecimal value = parse(text);
        return value == null ? BigDecimal.ZERO : value;
    }
}
