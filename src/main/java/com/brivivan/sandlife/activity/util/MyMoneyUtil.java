package com.brivivan.sandlife.activity.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Prices as text and as sized spans. Balances come in fen; prices in yuan.
 */
public class MyMoneyUtil {

    /** "¥" and two decimals, e.g. "8.8" gives "¥8.80". */
    public static String getCurrency(String yuan) {
        return MoneyUtil.getCurrency(yuan);
    }

    /** Two decimals without the sign, e.g. "8.8" gives "8.80". */
    public static String getCurrencyNoSign(String yuan) {
        return MoneyUtil.getDecimalFormat(yuan);
    }

    public static String getDecimalFormat(String yuan) {
        return MoneyUtil.getDecimalFormat(yuan);
    }

    /** A fen balance as yuan, e.g. "880" gives "8.80"; blank gives "". */
    public static String getMoney(String fen) {
        return MoneyUtil.getMoney(fen);
    }

    /**
     * Shows the price with the sign and the decimals at smallSize dp and the whole yuan at
     * bigSize dp, e.g. "¥" "12" ".50". A blank price leaves the view as it is.
     */
    public static void getPriceString(TextView textView, String price, int bigSize, int smallSize) {
        // Only blank text returns early; non-number text still shows "¥0.00".
        if (StringUtil.isBlank(price)) {
            return;
        }
        String text = getCurrency(price);
        // For "¥12.50" the sign is 0..1, "12" is 1..3 and ".50" is 3..6.
        int dot = text.indexOf('.');
        if (dot < 0) {
            dot = text.length();
        }
        SpannableString span = new SpannableString(text);
        // true makes the sizes dp rather than pixels.
        span.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (dot < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(smallSize, true), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
