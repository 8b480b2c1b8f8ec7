/*
 * Wraps a placeholder view that can be shown or hidden and, once shown, turns touches on it into
 * refresh requests sent to a registered listener.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.view.MotionEvent;
import android.view.View;

public class BlankRefreshPage {

    private final View mView;
    private RefreshListener refreshListener;

    /**
     * Each touch event delivered here calls toRefresh, so one gesture may request more than one
     * refresh; returning false leaves the event unconsumed.
     */
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (refreshListener != null)
                refreshListener.toRefresh();
            return false;
        }
    };

    public BlankRefreshPage(View v) {
        mView = v;
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
            mView.setOnTouchListener(onTouchListener);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void toRefresh();
    }
}
