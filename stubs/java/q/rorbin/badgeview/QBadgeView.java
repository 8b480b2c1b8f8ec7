/*
 * Stand-in for the q.rorbin BadgeView library (q.rorbin:badgeview, not served). The badge is a
 * drawable in the target view's overlay, at its top-right corner moved in by the gravity offset,
 * so the target keeps its place in the layout.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView implements Badge {

    private final float mDensity;
    private final float mScaledDensity;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private float mOffsetX;
    private float mOffsetY;
    private int mNumber;
    private View mTarget;

    public QBadgeView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mBgPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * mScaledDensity);
        mOffsetX = mOffsetY = 1 * mDensity;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mNumber = badgeNum;
        mDrawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? size * mScaledDensity : size);
        mDrawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        mDrawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBgPaint.setColor(color);
        mDrawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        mDrawable.invalidateSelf();
        return this;
    }

    /**
     * The badge is added to the target's overlay and the target stays in its parent, unlike the
     * library, which moves the target into a container view that it puts in the target's place.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mDrawable);
        }
        mTarget = targetView;
        targetView.getOverlay().add(mDrawable);
        mDrawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                mDrawable.setBounds(0, 0, r - l, b - t));
        return this;
    }

    private String text() {
        return mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private class BadgeDrawable extends Drawable {
        private final RectF mRect = new RectF();

        @Override
        public void draw(Canvas canvas) {
            // A negative number draws nothing in this stub, as zero does, unlike the library,
            // which shows a plain dot without text for a negative number.
            if (mNumber <= 0) {
                return;
            }
            String text = text();
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float height = fm.descent - fm.ascent + 2 * mDensity;
            float width = Math.max(height, mTextPaint.measureText(text) + height / 2);
            float right = getBounds().right - mOffsetX;
            float top = getBounds().top + mOffsetY;
            mRect.set(right - width, top, right, top + height);
            canvas.drawRoundRect(mRect, height / 2, height / 2, mBgPaint);
            canvas.drawText(text, mRect.centerX(), mRect.centerY() - (fm.descent + fm.ascent) / 2, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
