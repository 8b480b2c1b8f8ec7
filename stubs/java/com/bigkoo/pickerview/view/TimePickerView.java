/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served). A dialog with a
 * cancel / title / confirm bar over one NumberPicker per column chosen with setType. The picked
 * time stays inside the range given with setRangDate; confirm reports it with the view passed to
 * show(View).
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final Calendar mSelected = Calendar.getInstance();
    private View mShownFor;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        android.content.Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, "取消", builder.cancelColor, pad);
        TextView title = barText(context, builder.titleText, 0xFF333333, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, "确定", builder.submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        mContainer.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            // Each column is a platform NumberPicker, unlike the library itself, which draws its
            // own wheel views.
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> readPickers());
            mPickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            wheels.addView(label);
        }
        mContainer.addView(wheels);

        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            readPickers();
            mDialog.dismiss();
            if (mBuilder.listener != null) {
                mBuilder.listener.onTimeSelect(mSelected.getTime(), mShownFor);
            }
        });
        setDate(Calendar.getInstance());
    }

    private static TextView barText(android.content.Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The panel inside the dialog; its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    public void setDate(Calendar date) {
        mSelected.setTimeInMillis(date.getTimeInMillis());
        writePickers();
    }

    public void show(View v) {
        mShownFor = v;
        mDialog.show();
    }

    private void readPickers() {
        Calendar c = (Calendar) mSelected.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                c.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? mPickers[i].getValue() - 1 : mPickers[i].getValue());
            }
        }
        int day = mPickers[2] != null ? mPickers[2].getValue() : mSelected.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mSelected.setTimeInMillis(c.getTimeInMillis());
        writePickers();
    }

    private void writePickers() {
        if (mBuilder.startDate != null && mSelected.before(mBuilder.startDate)) {
            mSelected.setTimeInMillis(mBuilder.startDate.getTimeInMillis());
        }
        if (mBuilder.endDate != null && mSelected.after(mBuilder.endDate)) {
            mSelected.setTimeInMillis(mBuilder.endDate.getTimeInMillis());
        }
        int minYear = mBuilder.startDate != null ? mBuilder.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = mBuilder.endDate != null ? mBuilder.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {minYear, 1, 1, 0, 0, 0};
        int[] max = {maxYear, 12, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = mPickers[i];
            if (picker == null) {
                continue;
            }
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            int value = mSelected.get(FIELDS[i]);
            picker.setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }
}
