/*
 * Keeps a three-value scroll state and passes scroll offsets to every registered listener. Touch
 * down and move set DRAG and cancel any pending check. Lifting the finger sets SCROLLING and
 * starts mIdleCheck, which samples scrollY every 80ms and switches to IDLE once two samples match.
 * Listeners hear of a state only when it actually changes.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * NestedScrollView that reports its scroll position and whether it is being dragged, still
 * scrolling after the finger left, or idle again.
 */
public class NewNestedScrollView extends NestedScrollView {

    public enum ScrollState {
        IDLE,
        DRAG,
        SCROLLING
    }

    public interface AddScrollChangeListener {
        /**
         * Receives oldY third and oldX fourth, unlike the platform's onScrollChanged order.
         */
        void onScrollChange(int x, int y, int oldY, int oldX);

        void onScrollState(ScrollState scrollState);
    }

    private static final long IDLE_CHECK_MS = 80;

    private final List<AddScrollChangeListener> mListeners = new ArrayList<>();
    private ScrollState mState = ScrollState.IDLE;
    /**
     * Holds scrollY at the previous check, starting from its value when the finger lifts.
     */
    private int mLastCheckedY;

    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == mLastCheckedY) {
                setState(ScrollState.IDLE);
            } else {
                mLastCheckedY = getScrollY();
                // Still moving, so sample again; IDLE is reported at the first check after motion
                // stops, at most 80ms later.
                postDelayed(this, IDLE_CHECK_MS);
            }
        }
    };

    public NewNestedScrollView(Context context) {
        super(context);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollChangeListener(AddScrollChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A new touch during a fling cancels the pending check, so IDLE is never reported
                // while the finger is down.
                removeCallbacks(mIdleCheck);
                setState(ScrollState.DRAG);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setState(ScrollState.SCROLLING);
                mLastCheckedY = getScrollY();
                postDelayed(mIdleCheck, IDLE_CHECK_MS);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (AddScrollChangeListener listener : mListeners) {
            listener.onScrollChange(l, t, oldt, oldl);
        }
    }

    private void setState(ScrollState state) {
        if (state == mState) {
            return;
        }
        mState = state;
        for (AddScrollChangeListener listener : mListeners) {
            listener.onScrollState(state);
        }
    }
}
