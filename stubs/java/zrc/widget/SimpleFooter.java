/*
 * Stand-in for the zrc.widget pull-to-refresh library (ZrcListView; not published to a served
 * repository): the load-more footer that ZrcListView draws under its last row.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

public class SimpleFooter {

    private final float mDensity;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public SimpleFooter(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(13 * mDensity);
        mTextPaint.setColor(0xFF999999);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * mDensity);
        mCirclePaint.setColor(0xFF999999);
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
    }

    int getHeight() {
        return (int) (48 * mDensity);
    }

    void draw(Canvas canvas, int left, int top, int right, boolean loading) {
        String text = loading ? "正在加载..." : "上拉加载更多";
        float cy = top + getHeight() / 2f;
        float r = 8 * mDensity;
        float textWidth = mTextPaint.measureText(text);
        float textLeft = (left + right - textWidth) / 2f;
        if (loading) {
            float cx = textLeft - 2 * r;
            mOval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(mOval, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, mCirclePaint);
        }
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textLeft, baseline, mTextPaint);
    }
}
