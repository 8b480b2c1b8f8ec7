/*
 * Setters store a field and invalidate, and onDraw renders from those fields, with the animator's
 * update listener feeding mAngle in. radius() and smallTextY() supply the geometry used by both
 * onDraw and onTouchEvent, so taps are tested against what was drawn. setWidthHeight fixes the
 * size only when both values are positive.
 */
package com.brivivan.band.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The bracelet screen's connection dial: a circle with the state text in the middle. With the
 * frame on, a ring is drawn round it, and while the animator runs an arc turns on the ring
 * (connecting, unbinding). The small text ("解除绑定") under the main text shows once connected;
 * tapping it calls setOnSmallClick, tapping elsewhere on the dial calls setOnclick.
 */
public class StepView extends View {

    public interface OnClick {
        void setOnclick();

        void setOnSmallClick();
    }

    private static final String SMALL_TEXT = "解除绑定";

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Runs from 0 to 360, giving the arc's angle in degrees.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);

    /**
     * A fixed size from setWidthHeight; 0 leaves measuring to the parent's specs.
     */
    private int mWidth;
    private int mHeight;
    private String mText = "";
    private boolean mFrame;
    private boolean mSmallText;
    private float mAngle;
    /** Connecting or unbinding: kept here, since an endless animator may be ended by its host. */
    private boolean mRunning;
    private OnClick mOnClick;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by density: at a density of 2 the ring is 6 px wide and the main
        // text 40 px.
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        // ARGB with alpha 0x66, about 40% opaque white, so the turning arc stands out against the
        // ring.
        mRingPaint.setColor(0x66FFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * density);
        mSmallPaint.setColor(Color.WHITE);
        mSmallPaint.setTextAlign(Paint.Align.CENTER);
        mSmallPaint.setTextSize(13 * density);
        mSmallPaint.setUnderlineText(true);
        // One full turn every 1200 ms, repeating without end at an even speed.
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        requestLayout();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setOnclick(OnClick onClick) {
        mOnClick = onClick;
    }

    public void setCancleFrame(boolean frame) {
        mFrame = frame;
        invalidate();
    }

    public void setCancleSmallText(boolean smallText) {
        mSmallText = smallText;
        invalidate();
    }

    public void startAnimator() {
        mRunning = true;
        mAnimator.start();
    }

    public void stopAnimator() {
        mRunning = false;
        mAnimator.cancel();
        // Resetting the angle lets the next start draw from the top.
        mAngle = 0;
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * True once the dial shows a connected device: the unbind text is up and nothing is running.
     */
    public boolean isConnSuccess() {
        return mSmallText && !isRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only two positive values override measuring; otherwise the view measures like a plain
        // View.
        if (mWidth > 0 && mHeight > 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private float radius() {
        // A third of the shorter side: a 300 × 240 view gets radius 80.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float smallTextY() {
        // Halfway between the centre and the circle's bottom: height 240 and radius 80 put it at
        // 160.
        return getHeight() / 2f + radius() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (mFrame) {
            canvas.drawCircle(cx, cy, r, mRingPaint);
            if (isRunning()) {
                mOval.set(cx - r, cy - r, cx + r, cy + r);
                // Android measures angles clockwise from 3 o'clock, so starting at −90 puts the
                // arc's tail at 12 o'clock when mAngle is 0. The sweep is a quarter turn.
                canvas.drawArc(mOval, mAngle - 90, 90, false, mArcPaint);
            }
        }
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs on cy.
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, cx, baseline, mTextPaint);
        if (mSmallText) {
            canvas.drawText(SMALL_TEXT, cx, smallTextY(), mSmallPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mOnClick != null) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // The hit band for the small text is its ascent-to-descent extent, widened by radius/6
            // above and below.
            float smallTop = smallTextY() + mSmallPaint.ascent();
            float smallBottom = smallTextY() + mSmallPaint.descent();
            // Tested before the circle because the small text lies inside it. Allowing |dx| up to
            // the full text width makes the box twice as wide as the text.
            if (mSmallText && event.getY() >= smallTop - radius() / 6 && event.getY() <= smallBottom + radius() / 6
                    && Math.abs(dx) <= mSmallPaint.measureText(SMALL_TEXT)) {
                mOnClick.setOnSmallClick();
            } else if (dx * dx + dy * dy <= radius() * radius()) {
                mOnClick.setOnclick();
            }
        }
        // Returning true for every event keeps the gesture coming to this view, so ACTION_UP
        // arrives even though only it is handled.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so its listener no longer invalidates a detached view.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
