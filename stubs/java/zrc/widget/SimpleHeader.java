/*
 * Stand-in for the zrc.widget pull-to-refresh library (ZrcListView; not published to a served
 * repository): the refresh header that ZrcListView draws above its first row.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

public class SimpleHeader {

    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;
    static final int STATE_SUCCESS = 4;

    private final float mDensity;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public SimpleHeader(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(13 * mDensity);
        mTextPaint.setColor(0xFF666666);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * mDensity);
        mCirclePaint.setColor(0xFF999999);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
    }

    int getHeight() {
        return (int) (56 * mDensity);
    }

    /**
     * Draws the header into the band from top to bottom; the circle fills as the pull grows and
     * turns while refreshing.
     */
    void draw(Canvas canvas, int left, int top, int right, int bottom, int state) {
        int height = bottom - top;
        if (height <= 0) {
            return;
        }
        String text;
        switch (state) {
            case STATE_RELEASE:
                text = "松开刷新";
                break;
            case STATE_REFRESHING:
                text = "正在刷新...";
                break;
            case STATE_SUCCESS:
                text = "刷新成功";
                break;
            default:
                text = "下拉刷新";
        }
        float cy = bottom - getHeight() / 2f;
        float r = 9 * mDensity;
        float textWidth = mTextPaint.measureText(text);
        float cx = (left + right - textWidth) / 2f - 2 * r;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        if (state == STATE_REFRESHING) {
            canvas.drawArc(mOval, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, mCirclePaint);
        } else if (state != STATE_SUCCESS) {
            canvas.drawArc(mOval, -90, 360f * Math.min(1f, height / (float) getHeight()), false, mCirclePaint);
        }
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, (left + right - textWidth) / 2f, baseline, mTextPaint);
    }
}
