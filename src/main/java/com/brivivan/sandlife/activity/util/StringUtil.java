package com.brivivan.sandlife.activity.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * Text checks and conversions for the screens.
 */
public class StringUtil {

    /** true for null, "" and text of blanks only. */
    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020 only, so a full-width space counts as text.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** true when the text is a number, e.g. "12", "0.5" or "-3.20". */
    public static boolean isNum(String str) {
        if (isBlank(str)) {
            return false;
        }
        try {
            // BigDecimal takes exponents, so "1e3" also counts as a number.
            new BigDecimal(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The server's message, or a general one when it sent none. */
    public static String checkResult(String msg) {
        // The text "null", as a JSON null reads, counts as no message.
        return isBlank(msg) || "null".equals(msg) ? "操作失败，请稍后再试" : msg;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    /** Yuan text to fen text for the pay core, e.g. "12.3" gives "1230"; blank gives "0". */
    public static String getAmt(String yuan) {
        if (!isNum(yuan)) {
            return "0";
        }
        // Two places right turns yuan into fen; a third decimal rounds half up: "0.125" gives
        // "13".
        return new BigDecimal(yuan.trim()).movePointRight(2)
                .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Keeps the first and last characters and puts the mask between them, e.g. ("310101199001011234",
     * 6, 4, "********") gives "310101********1234". Text too short to hide anything comes back as
     * it is.
     */
    public static String hidePart(String str, int head, int tail, String mask) {
        // Text exactly head + tail long also comes back unmasked.
        if (str == null || str.length() <= head + tail) {
            return str;
        }
        return str.substring(0, head) + mask + str.substring(str.length() - tail);
    }
}
