package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that sizes a wrap_content RecyclerView to its items even when automatic
 * measuring is switched off (lists nested in scrolling pages turn it off together with
 * setHasFixedSize).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (isAutoMeasureEnabled()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            // A span count of 1 makes every item its own row.
            measureWrap(this, recycler, state, widthSpec, heightSpec, 1, getOrientation());
        }
    }

    /**
     * Measures the items row by row (spanCount items a row, the tallest one setting the row) and
     * sets the size that holds them all along the scrolling axis; an exact spec is kept as given.
     */
    static void measureWrap(RecyclerView.LayoutManager lm, RecyclerView.Recycler recycler, RecyclerView.State state,
                            int widthSpec, int heightSpec, int spanCount, int orientation) {
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossSize = View.MeasureSpec.getSize(crossSpec);
        int crossPadding = vertical ? lm.getPaddingLeft() + lm.getPaddingRight() : lm.getPaddingTop() + lm.getPaddingBottom();
        // The cross size is shared across the spans. For example, width 720 with padding 40 and 2
        // spans gives 340 each; a negative result becomes 0.
        int cellSize = Math.max(0, (crossSize - crossPadding) / spanCount);
        int total = 0;
        int rowMain = 0;
        int maxCross = 0;
        int rowCross = 0;
        Rect insets = new Rect();
        // With no items the size is just the padding, within the spec.
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            // Every item is bound and measured here, not only the visible ones, so the cost grows
            // with the whole list.
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            lm.calculateItemDecorationsForChild(child, insets);
            int hInset = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int vInset = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int childWidthSpec;
            int childHeightSpec;
            if (vertical) {
                childWidthSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY), hInset, lp.width);
                childHeightSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), vInset, lp.height);
            } else {
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                childHeightSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(cellSize, View.MeasureSpec.EXACTLY), vInset, lp.height);
            }
            child.measure(childWidthSpec, childHeightSpec);
            int main = vertical ? child.getMeasuredHeight() + vInset : child.getMeasuredWidth() + hInset;
            int cross = vertical ? child.getMeasuredWidth() + hInset : child.getMeasuredHeight() + vInset;
            rowMain = Math.max(rowMain, main);
            rowCross += cross;
            // Handed back so the layout pass can reuse the view.
            recycler.recycleView(child);
            // A row closes every spanCount items or at the last item. For example, 5 items in 2
            // spans give rows of 2, 2 and 1, and the total adds up their three tallest items.
            if ((i + 1) % spanCount == 0 || i == count - 1) {
                total += rowMain;
                maxCross = Math.max(maxCross, rowCross);
                rowMain = 0;
                rowCross = 0;
            }
        }
        int width;
        int height;
        if (vertical) {
            width = pick(widthSpec, maxCross + crossPadding);
            height = pick(heightSpec, total + lm.getPaddingTop() + lm.getPaddingBottom());
        } else {
            width = pick(widthSpec, total + lm.getPaddingLeft() + lm.getPaddingRight());
            height = pick(heightSpec, maxCross + crossPadding);
        }
        lm.setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY keeps the spec size, AT_MOST caps the wanted size, and UNSPECIFIED takes the wanted
     * size as it is. For example, AT_MOST 500 with 800 wanted gives 500.
     */
    private static int pick(int spec, int wanted) {
        switch (View.MeasureSpec.getMode(spec)) {
            case View.MeasureSpec.EXACTLY:
                return View.MeasureSpec.getSize(spec);
            case View.MeasureSpec.AT_MOST:
                return Math.min(wanted, View.MeasureSpec.getSize(spec));
            default:
                return wanted;
        }
    }
}
