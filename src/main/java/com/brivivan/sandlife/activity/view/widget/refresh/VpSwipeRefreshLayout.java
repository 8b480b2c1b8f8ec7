/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, leaving it
 * to a child such as a ViewPager. A decision made on ACTION_MOVE is latched in mIsVpDragger until
 * the gesture ends or a new one starts.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动超过阈值时不拦截事件，交给子视图（如 ViewPager）处理
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean mIsVpDragger;
    private final int mTouchSlop;
    private float startX;
    private float startY;

    /**
     * Only the constructor that takes attributes is provided, so the view is built from XML or
     * with an AttributeSet.
     */
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                // Each new gesture clears the latch so a vertical pull can be intercepted again.
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // Once latched, later moves are handed over without measuring again, even if the
                // finger drifts vertically.
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);

                // With a 16 px slop, dx 20 and dy 5 latches; dx 20 and dy 30 falls through to the
                // parent logic, which may start the refresh pull.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
