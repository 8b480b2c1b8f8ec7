/*
 * Pull-to-refresh frame that lets a child view opt out of its gesture handling.
 * requestDisallowInterceptTouchEvent records a child's request, and dispatchTouchEvent routes
 * events past the refresh logic while that request holds. An ACTION_UP clears the request, so the
 * next gesture starts with refresh handling enabled. setPtrHandler also attaches a
 * PtrDefaultHandler2 to this frame.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrFrameLayoutRefreshLayout extends PtrClassicFrameLayout {
    private RecyclerView recyclerView;

    public PtrFrameLayoutRefreshLayout(Context context) {
        super(context);
    }

    public PtrFrameLayoutRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayoutRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is recorded before passing the request up, so dispatchTouchEvent can see it for
        // the rest of the gesture.
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean disallowInterceptTouchEvent = false;
    private PtrClassicDefaultHeader mPtrEHeader;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A lifted finger ends the gesture, so the child's opt-out is dropped here; otherwise
        // refresh would stay disabled for later gestures.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
            // The frame is also set back to ignoring drags that begin horizontally, ready for the
            // next gesture.
            disableWhenHorizontalMove(true);
        }
        // A child asked not to be intercepted: skip the pull-to-refresh handling
        if (disallowInterceptTouchEvent) {
            // The event goes to the plain dispatch path, so the header does not move while the
            // child is scrolling.
            return dispatchTouchEventSupper(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        // The stock frame only drives refresh; a load-more handler watches the content's end itself.
        if (ptrHandler instanceof PtrDefaultHandler2) {
            ((PtrDefaultHandler2) ptrHandler).attach(this);
        }
    }
}
