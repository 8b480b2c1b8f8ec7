/*
 * Converts decimal amount text into a 12-digit zero-padded field with two implied decimals, and
 * turns whole-number amounts in fen into two-decimal text.
 */
package com.brivivan.sandlife.activity.util;

import android.text.TextUtils;

import java.util.Locale;

public class AmountUtil {
    /**
     * 12位金额域=整数部分+小数位（补到2位，多余位截掉），左补0取后12位
     */
    public static String makeFieldAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return null;
        } else {
            // The dot is escaped because split takes a regex; "12.5" splits into "12" and "5", and
            // text with more than one dot returns null.
            String[] strs = amount.split("\\.");
            switch (strs.length) {
                case 1:// 无小数点，只接受已是12位的金额域
                    if (amount.length() != 12) {
                        return null;
                    } else {
                        return amount;
                    }
                case 2:// 有小数点，取整数部分+小数位（补到2位，取前2位）
                    // Worked example for "12.5": decPart is "500", cut to "50", numberPart ends
                    // "1250", and the last 12 characters give "000000001250"; an integer part
                    // above ten digits loses its leading digits.
                    String decPart = strs[1].length() >= 2 ? strs[1] : strs[1] + "00";
                    decPart = decPart.substring(0, 2);
                    String numberPart = "000000000000" + strs[0] + decPart;
                    return numberPart.substring(numberPart.length() - 12);
                default:
                    return null;

            }
        }
    }


    public static String toDollar(String s) {
        long fen = 0;
        if (TextUtils.isEmpty(s)) {
            return "0.00";
        }
        // Text that already has a dot is taken as a formatted amount and returned unchanged.
        if (s.contains(".")) {
            return s;
        }
        try {
            fen = Long.parseLong(s);

        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        // "1234" becomes "12.34"; text that fails to parse leaves fen at 0 and gives "0.00", and
        // Locale.US keeps the dot as the decimal separator.
        return String.format(Locale.US, "%.02f", fen / 100d);
    }

}
