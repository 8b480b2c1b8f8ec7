package com.caltevan.bsbandlib.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Renders text as a 16-dot-high matrix for the band's screen: one row per dot line, 1 for a lit
 * dot and 0 for a dark one, one column per pixel of text width.
 */
public class DotMatrixEncoder {
    private static final int ROWS = 16;

    private final Paint paint;

    public DotMatrixEncoder(Context context) {
        // The band's glyphs are drawn with the system default font at 16 px, so the context is
        // not needed for fonts.
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        // The text size equals ROWS so a line of glyphs fits the 16-pixel bitmap.
        paint.setTextSize(ROWS);
        paint.setColor(Color.BLACK);
        // Without anti-aliasing each pixel is either drawn or empty, so no grey edges blur the 1/0
        // matrix.
        paint.setAntiAlias(false);
    }

    public byte[][] encode(String text) {
        // At least one column: an empty string gives a 16x1 matrix of zeros, since a bitmap of
        // width 0 cannot be made.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        Bitmap bitmap = Bitmap.createBitmap(width, ROWS, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline sits one descent above the bottom, so descenders end on the last row.
        canvas.drawText(text, 0, ROWS - fm.descent, paint);
        byte[][] matrix = new byte[ROWS][width];
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < width; col++) {
                // The background stays transparent, so alpha alone tells drawn pixels from empty
                // ones.
                matrix[row][col] = (byte) (Color.alpha(bitmap.getPixel(col, row)) > 0x7F ? 1 : 0);
            }
        }
        // Frees the pixels now; only the matrix is returned.
        bitmap.recycle();
        return matrix;
    }
}
