/*
 * Holds the paints shared by the box input views and draws their six boxes from the current text,
 * width and height on each call. Only the first six characters are drawn, and the content size
 * follows the height.
 */
package com.brivivan.sandlife.activity.view.widget.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a six-box code field: each box shows its character, or a dot when masked. Boxes are
 * either joined in one frame or drawn apart with gaps.
 */
final class BoxPainter {

    static final int LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    BoxPainter(float density) {
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(0xFFCCCCCC);
        mContentPaint.setColor(0xFF333333);
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }

    void draw(CharSequence text, float w, float h, Canvas canvas, boolean mask, boolean separate) {
        // Each box is inset by half the stroke so the stroke stays inside its cell.
        float half = mBoxPaint.getStrokeWidth() / 2;
        float gap = separate ? h / 5 : 0;
        // For w 600 and h 100 drawn apart: the gap is 20, the cell is (600 − 100) / 6 ≈ 83.3, and
        // box 1 starts at 103.3. Joined, the cell is 100.
        float cell = (w - gap * (LENGTH - 1)) / LENGTH;
        int typed = text == null ? 0 : Math.min(LENGTH, text.length());
        mContentPaint.setTextSize(h / 2);
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (cell + gap);
            mRect.set(left + half, half, left + cell - half, h - half);
            canvas.drawRect(mRect, mBoxPaint);
            if (i < typed) {
                float cx = left + cell / 2;
                if (mask) {
                    canvas.drawCircle(cx, h / 2, Math.min(cell, h) / 8, mContentPaint);
                } else {
                    // Ascent is negative, so this puts the middle of the glyphs on the middle of
                    // the box.
                    float baseline = h / 2 - (mContentPaint.descent() + mContentPaint.ascent()) / 2;
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, baseline, mContentPaint);
                }
            }
        }
    }
}
