/*
 * Makes each inflated child a segment and keeps the look in step with mSelected by rebuilding
 * every child's background on each selection. The listener hears only about taps, not about the
 * first segment being selected at start.
 */
package com.brivivan.sandaoodevices.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of segments, one per child view of the layout (for example "手环" and "手表"). The first is
 * selected at start; tapping a segment selects it, highlights it and reports its index.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    /**
     * Opaque ARGB colour used for every border, the selected segment's fill and the unselected
     * segments' text.
     */
    private static final int COLOR_SELECTED = 0xFF00A4C0;

    private OnSegmentControlClickListener mListener;
    private int mSelected;

    public SegmentControl(Context context) {
        super(context);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting before notifying means the listener already sees the new
                    // highlight.
                    select(index);
                    if (mListener != null) {
                        mListener.onSegmentControlClick(index);
                    }
                }
            });
        }
        select(0);
    }

    private void select(int index) {
        mSelected = index;
        // The stroke is one dp cut down to whole pixels: a density of 2.75 gives a 2 px border.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == mSelected;
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) density, COLOR_SELECTED);
            bg.setColor(selected ? COLOR_SELECTED : 0x00000000);
            child.setBackground(bg);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? 0xFFFFFFFF : COLOR_SELECTED);
            }
        }
    }
}
