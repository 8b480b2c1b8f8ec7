/*
 * Keeps an EditText showing an amount with two decimals, entered cash-register style: typed digits
 * shift in from the right and deleted ones shift out. Each change is parsed and scaled by ten
 * according to the cursor position and the change in length. It is then reformatted and written
 * back, with the cursor kept at the same distance from the end.
 */
package com.ralsarix.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

public class DecimalTextWatcher implements TextWatcher {

    private static final String TAG = DecimalTextWatcher.class.getSimpleName();

    private static final String DECIMAL_POINT = ".";
    private static final int MAX_LENGTH = 11;//金额最大长度

    private DecimalFormat format;
    private EditText editText;
    private String currentText;//当前文本
    private String previousText;//之前的文本
    private String lastText;//格式化后的文本

    public DecimalTextWatcher(EditText editText) {
        this.editText = editText;

        format = new DecimalFormat("0.00");
        //开启分组
        format.setGroupingUsed(true);
        //整数部分允许的最大位数
        format.setMaximumIntegerDigits(9);

        double d = 0.0;
        try {
            d = format.parse(editText.getText().toString()).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable starting text leaves d at 0, so the field starts as 0.00 with the cursor at
        // the end.
        currentText = previousText = lastText = format.format(d);
        editText.setText(lastText);
        editText.setSelection(lastText.length());
        editText.invalidate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();//记录之前的值
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (currentText.equals(s.toString())) return;
        currentText = s.toString();

        // Counts the characters after the cursor before any rewrite, so the cursor can be put back
        // at the same distance from the end.
        int length = currentText.length() - editText.getSelectionEnd();
        // Text longer than MAX_LENGTH + 1 = 12 characters is rolled back to previousText.
        if (currentText.length() > MAX_LENGTH + 1) {
            lastText = previousText;
            editText.setText(lastText);
            editText.setSelection(lastText.length() - length);
            editText.invalidate();
            return;
        }

        //小数点被删除时
        if (!currentText.contains(DECIMAL_POINT)) {
            String[] parts = previousText.split("\\" + DECIMAL_POINT);
            //去掉整数部分最后一位
            currentText = parts[0].substring(0, parts[0].length() - 1) + DECIMAL_POINT + parts[1];
        }

        double d = 0.0;
        try {
            d = format.parse(currentText).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Typing 5 at the end of 0.00 gives 0.005, which is parsed and multiplied to 0.05;
        // deleting the 3 from 0.53 gives 0.5, which is divided to 0.05.
        if (length < 2 && previousText.length() > currentText.length()) {//Delete
            d /= 10;
        } else if (length <= 2 && previousText.length() < currentText.length()) {//Add
            d *= 10;
        }

        lastText = format.format(d);
        if (!lastText.equals(s.toString())) {
            editText.setText(lastText);
            editText.setSelection(Math.max(0, lastText.length() - length));
            editText.invalidate();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        s.toString();
    }

}
