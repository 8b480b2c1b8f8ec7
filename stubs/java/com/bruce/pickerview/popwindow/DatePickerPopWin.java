/*
 * Stand-in for the bruce PickView library (com.brucetoo.pickview, not served): a pop-up at the
 * bottom of the screen with year, month and day wheels and cancel / confirm buttons. Confirm
 * reports the date, with its text as "yyyy-MM-dd", and closes the pop-up. The wheels open on
 * today's date; the years run from minYear to ten years after the current one.
 */
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        /**
         * @param month 1 to 12
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        public Builder btnTextSize(int sp) {
            btnTextSize = sp;
            return this;
        }

        public Builder viewTextSize(int sp) {
            viewTextSize = sp;
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    private DatePickerPopWin(final Builder b) {
        super(b.context);
        Context context = b.context;
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, b.textCancel, b.colorCancel, b.btnTextSize, pad);
        TextView confirm = button(context, b.textConfirm, b.colorConfirm, b.btnTextSize, pad);
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        Calendar now = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mYear = wheel(context, b.minYear, now.get(Calendar.YEAR) + 10, now.get(Calendar.YEAR));
        mMonth = wheel(context, 1, 12, now.get(Calendar.MONTH) + 1);
        mDay = wheel(context, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> {
            Calendar c = Calendar.getInstance();
            c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
            mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        mYear.setOnValueChangedListener(fixDays);
        mMonth.setOnValueChangedListener(fixDays);
        wheels.addView(mYear);
        wheels.addView(mMonth);
        wheels.addView(mDay);
        root.addView(wheels);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.viewTextSize,
                context.getResources().getDisplayMetrics());
        for (NumberPicker picker : new NumberPicker[]{mYear, mMonth, mDay}) {
            picker.setTextSize(textPx);
        }

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            int year = mYear.getValue();
            int month = mMonth.getValue();
            int day = mDay.getValue();
            if (b.listener != null) {
                b.listener.onDatePickCompleted(year, month, day,
                        String.format(Locale.US, "%d-%02d-%02d", year, month, day));
            }
        });
    }

    private static NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }

    private static TextView button(Context context, String text, int color, int sp, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
