package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * List row that slides left to uncover buttons. The first child holds the buttons and sits at
 * the right edge; the second child is the row itself. The listener hears when a slide starts to
 * open or close, every move, and the row coming to rest open or closed. close() slides the row
 * back with an animation, so onClose comes later, not during the call.
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeChangeListener {
        void onStartOpen(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);

        void onDragging(SwipeLayout swipeLayout);
    }

    private enum Status { CLOSE, OPEN, DRAGGING }

    private final ViewDragHelper mDragHelper;
    private OnSwipeChangeListener mListener;
    private Status mStatus = Status.CLOSE;
    private View mBackView;
    private View mFrontView;
    private int mRange;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the front row is dragged; the buttons behind it stay in place.
                return child == mFrontView;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A non-zero range lets ViewDragHelper take horizontal drags that start on
                // clickable children of the row.
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps left within [-mRange, 0]. With mRange 200, -250 becomes -200 and 30
                // becomes 0.
                return Math.max(-mRange, Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                updateStatus();
                invalidate();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // A left fling always opens and a right fling always closes. Without a fling, the
                // row opens past half: with mRange 200, left -120 opens and -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && mFrontView.getLeft() < -mRange / 2);
                mDragHelper.settleCapturedViewAt(open ? -mRange : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    public void setSwipeChangeListener(OnSwipeChangeListener listener) {
        mListener = listener;
    }

    public void close() {
        if (mFrontView != null && mDragHelper.smoothSlideViewTo(mFrontView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateStatus() {
        Status last = mStatus;
        int left = mFrontView.getLeft();
        // Only exactly 0 and exactly -mRange count as at rest; anything between is DRAGGING.
        mStatus = left == 0 ? Status.CLOSE : left == -mRange ? Status.OPEN : Status.DRAGGING;
        if (mListener == null) {
            return;
        }
        // onDragging fires on every move, including the one that comes to rest, before onOpen or
        // onClose.
        mListener.onDragging(this);
        if (last == mStatus) {
            return;
        }
        if (mStatus == Status.CLOSE) {
            mListener.onClose(this);
        } else if (mStatus == Status.OPEN) {
            mListener.onOpen(this);
        } else if (last == Status.CLOSE) {
            mListener.onStartOpen(this);
        } else {
            mListener.onStartClose(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 holds the buttons and index 1 is the row.
        mBackView = getChildAt(0);
        mFrontView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mFrontView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        int height = bottom - top;
        // mRange is taken from the buttons' measured width on every layout. It is 0 before the
        // first layout, so nothing can be dragged until then.
        mRange = mBackView.getMeasuredWidth();
        // An open row stays open through a relayout. Otherwise the row keeps its current left,
        // closed or mid-drag.
        int frontLeft = mStatus == Status.OPEN ? -mRange : mFrontView.getLeft();
        mFrontView.layout(frontLeft, 0, frontLeft + width, height);
        mBackView.layout(width - mRange, 0, width, height);
    }

    @Override
    public void computeScroll() {
        // This drives both the release settle and close(), so onOpen and onClose are reached from
        // here.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Once the row has left CLOSE, the parent list is asked not to take the gesture, so a
        // vertical scroll cannot cut the drag off.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mStatus != Status.CLOSE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }
}
