/*
 * An image view that shrinks to 90% about its centre while pressed and grows back on release, each
 * step a 100 ms scale animation that is kept after it ends. Touch handling drives both animations
 * and rejects presses that come less than 500 ms after the last accepted one. Drawing turns on
 * anti-aliasing and bitmap filtering through a canvas draw filter. On the first draw, and on the
 * first draw after each release or cancel, it also sets anti-aliasing on the bitmap drawable.
 */
package com.brivivan.sandaoodevices.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {

    /**
     * True before the first draw and again after each release or cancel. onDraw then runs init
     * once and clears it, and a press clears it as well.
     */
    private boolean isFinish = true;
    boolean XbigY = false;
    float RolateX = 0.f;
    float RolateY = 0.f;
    /**
     * Time in ms of the last press accepted by isFastDoubleClick. It starts at 0, so the first
     * press is always accepted.
     */
    private long lastClickTime;
    OnViewClick onclick  = null;

    Animation scaleAnimation;
    Animation endAnimation;
    float start = 1.f;
    float end = 0.9f;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scales from full size to 0.9 on both axes about the view's centre, using a pivot at 0.5
        // of its own width and height. endAnimation runs the reverse.
        scaleAnimation = new ScaleAnimation(start, end, start, end,Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        endAnimation = new ScaleAnimation(end, start, end, start,Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        // Fill-after keeps the shrunken size once the 100 ms run ends, so the view stays small
        // until endAnimation replaces it.
        scaleAnimation.setFillAfter(true);
        endAnimation.setDuration(100);
        endAnimation.setFillAfter(true);
    }

    public MyImageView(Context context) {
        super(context);
        scaleAnimation = new ScaleAnimation(start, end, start, end,Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        endAnimation = new ScaleAnimation(end, start, end, start,Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(true);
        endAnimation.setDuration(100);
        endAnimation.setFillAfter(true);
    }

    /**
     * 修改点击时的监听器
     */
    public void setOnClickIntent(OnViewClick onclick) {
        this.onclick = onclick;
    }

    // 首次绘制时开启抗锯齿
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isFinish){
            isFinish = false;
            init();
        }
        // The filter clears no paint flags (the 0) and adds anti-aliasing and bitmap filtering to
        // paints drawn through this canvas.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 抗锯齿
        canvas.setDrawFilter(pfd);
    }


    //设置图片抗锯齿
    public void init() {
        // Expects the current drawable to be a BitmapDrawable; the cast fails for any other
        // drawable type.
        BitmapDrawable b = (BitmapDrawable) getDrawable();
        b.setAntiAlias(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handler runs first for every event, so standard click handling still
        // happens. This method returns true for every event except a rejected press.
        super.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (isFastDoubleClick()) {
                    // Returning false for ACTION_DOWN tells Android the view does not want this
                    // gesture, so its later MOVE and UP events are not delivered and no shrink
                    // animation starts.
                    return false;
                }
                isFinish = false;

                startAnimation(scaleAnimation);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("move");
                break;
            case MotionEvent.ACTION_CANCEL:
                startAnimation(endAnimation);
                invalidate();
                isFinish = true;
                break;
            case MotionEvent.ACTION_UP:
                // Release and cancel both restore full size and set isFinish, so the next draw
                // runs init again.
                startAnimation(endAnimation);
                invalidate();
                isFinish = true;
                break;
            default:
                break;
        }
        return true;
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: presses at 1000 ms and 1300 ms differ by 300, so the second is rejected and
        // lastClickTime stays 1000. A press at 1600 differs by 600 and is accepted. A difference
        // of 0 or less is also accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public interface OnViewClick {
        void onClick();
    }
}
