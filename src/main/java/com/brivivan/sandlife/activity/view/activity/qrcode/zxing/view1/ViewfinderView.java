package com.brivivan.sandlife.activity.view.activity.qrcode.zxing.view1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over the camera preview: it darkens everything outside a centred square where the code is
 * to be held. Its frame turns white once the reader has found points of a code since the last
 * redraw, so the user sees a code is being read.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * postInvalidate allows calls off the main thread. The lock keeps the list from changing while
     * onDraw reads it.
     */
    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
        postInvalidate();
    }

    /**
     * Clears the found points and redraws.
     */
    public synchronized void drawViewfinder() {
        possibleResultPoints.clear();
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The frame is a centred square of 5/8 of the shorter side. For example, 1080×1920 gives
        // side 675 and a frame from (202, 622) to (877, 1297).
        int side = Math.min(width, height) * 5 / 8;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // The top and bottom bands span the full width and the side bands only the frame's height,
        // so no area is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(possibleResultPoints.isEmpty() ? 0xFFFF3165 : Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}
