/*
 * An EditText that keeps only edits leaving a plain decimal amount with at most two decimals; the
 * constructors chain to the three-argument one, which sets a decimal keyboard and installs the
 * filter.
 */
package com.brivivan.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 金额输入框: 只能输入数字和一个小数点, 小数点后最多两位.
 */
public class MoneyEditText extends AppCompatEditText {

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new MoneyFilter()});
    }

    /** Rejects an edit whose result is not a plain amount with at most two decimals. */
    static class MoneyFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the whole text as it would be after the edit: dest before the replaced range,
            // the new characters, then dest after it.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // null accepts the edit and "" drops it; e.g. "12.3" plus "4" gives "12.34", kept,
            // while a further "5" gives "12.345", dropped.
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    }
}
