/*
 * Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr, not served; the served
 * ultra-ptr 1.0.11 has refresh only). The stock PtrFrameLayout never asks a handler to load
 * more, so the frame hands itself over through attach() (the app's frames do this in
 * setPtrHandler). From then on, when the scrolling view in the frame's content (the content
 * itself, or the first list or scroll view inside it) has been scrolled to its end,
 * onLoadMoreBegin is called once, and again only after it has moved away from its end. Scrolls
 * are heard from the window and, for a RecyclerView, from the list itself.
 */
package in.srain.cube.views.ptr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    private boolean mFired;

    /**
     * True when the content's scrolling view has been scrolled and cannot scroll further down.
     */
    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        View target = scrollTarget(content);
        return target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1);
    }

    /**
     * Starts watching the frame's content for its end.
     */
    public void attach(final PtrFrameLayout frame) {
        frame.getViewTreeObserver().addOnScrollChangedListener(() -> check(frame));
        View target = scrollTarget(frame.getContentView());
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    check(frame);
                }
            });
        }
    }

    private void check(PtrFrameLayout frame) {
        if (!frame.isShown() || frame.isRefreshing()) {
            return;
        }
        boolean atEnd = checkCanDoLoadMore(frame, frame.getContentView(), null);
        if (atEnd && !mFired) {
            mFired = true;
            onLoadMoreBegin(frame);
        } else if (!atEnd) {
            mFired = false;
        }
    }

    private static View scrollTarget(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
