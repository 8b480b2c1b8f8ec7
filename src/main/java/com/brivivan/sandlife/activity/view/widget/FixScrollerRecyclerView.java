package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Swipe-menu RecyclerView that keeps a gesture to itself while it can still scroll that way: a
 * move along the list's own direction stays with the list, and the enclosing scroller or pager
 * gets the gesture back when the list reaches its end or the move goes across.
 */
public class FixScrollerRecyclerView extends SwipeRecyclerView {

    private float mDownX;
    private float mDownY;

    public FixScrollerRecyclerView(Context context) {
        super(context);
    }

    public FixScrollerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claims the gesture at once, before its direction is known, so the parent cannot
                // intercept the first moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                boolean keep;
                if (getLayoutManager() != null && getLayoutManager().canScrollHorizontally()) {
                    // Direction -1 is toward the start: a finger moving right (dx > 0) scrolls
                    // back toward earlier items. A tie between dx and dy stays with the list.
                    keep = Math.abs(dx) >= Math.abs(dy) && canScrollHorizontally(dx > 0 ? -1 : 1);
                } else {
                    // Also taken when no layout manager is set.
                    keep = Math.abs(dy) >= Math.abs(dx) && canScrollVertically(dy > 0 ? -1 : 1);
                }
                getParent().requestDisallowInterceptTouchEvent(keep);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Frees the parent to intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
