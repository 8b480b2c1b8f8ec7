package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track, red when on and grey when off, with a white knob on the
 * matching side. A tap flips it and tells the listener; setChecked changes it without telling.
 */
public class WiperSwitch extends View {

    public interface OnChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnChangedListener mListener;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
                if (mListener != null) {
                    mListener.OnChanged(WiperSwitch.this, mChecked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? 0xFFFB471E : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        float r = h / 2 - h / 15;
        canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
