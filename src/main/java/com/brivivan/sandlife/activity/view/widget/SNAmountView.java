package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Quantity picker for the buy dialogs: minus, the count and plus. The buttons carry their own
 * ids and get no listener of their own, because the DialogPlus that holds the view takes every
 * click; the dialog's listener passes the clicks it does not handle to {@link #onClick}. The
 * count never goes below the minimum (1 unless set).
 */
public class SNAmountView {

    private int mMin = 1;
    private int mNum = 1;
    private TextView mMinusTv;
    private TextView mPlusTv;
    private TextView mNumTv;

    public View initView() {
        Context context = BaseActivity.myActivity;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, 0xFFDDDDDD);
        root.setBackground(border);

        mMinusTv = cell(context, "-", density);
        mNumTv = cell(context, String.valueOf(mNum), density);
        mPlusTv = cell(context, "+", density);
        mMinusTv.setId(View.generateViewId());
        mPlusTv.setId(View.generateViewId());
        root.addView(mMinusTv);
        root.addView(mNumTv, new LinearLayout.LayoutParams((int) (48 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(mPlusTv);
        refresh();
        return root;
    }

    private static TextView cell(Context context, String text, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        int pad = (int) (10 * density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    public void setMin(int min) {
        mMin = Math.max(1, min);
        if (mNum < mMin) {
            mNum = mMin;
        }
        refresh();
    }

    public void setNum(int num) {
        mNum = Math.max(mMin, num);
        refresh();
    }

    public int getNum() {
        return mNum;
    }

    /**
     * Handles a click on the minus or plus button; other views are ignored.
     */
    public void onClick(DialogPlus dialog, View view) {
        if (mMinusTv != null && view == mMinusTv) {
            setNum(mNum - 1);
        } else if (mPlusTv != null && view == mPlusTv) {
            setNum(mNum + 1);
        }
    }

    private void refresh() {
        if (mNumTv == null) {
            return;
        }
        mNumTv.setText(String.valueOf(mNum));
        mMinusTv.setTextColor(mNum > mMin ? 0xFF333333 : 0xFFCCCCCC);
    }
}
