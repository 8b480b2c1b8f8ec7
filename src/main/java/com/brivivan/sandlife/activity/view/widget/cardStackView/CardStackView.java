package com.brivivan.sandlife.activity.view.widget.cardStackView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards laid over each other, each showing only its top strip. Tapping a card expands it so it
 * shows whole, and tapping it again folds the stack back; the holders hear this through
 * onItemExpand.
 */
public class CardStackView extends FrameLayout {

    /**
     * One card's view; subclasses show or hide their extra parts in onItemExpand.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void onItemExpand(boolean expanded) {
        }
    }

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private StackAdapter<?> mAdapter;
    /**
     * -1 means no card is expanded. Otherwise it is an index into mHolders, which is also the
     * child index because rebuild adds both in the same order.
     */
    private int mExpanded = -1;

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StackAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /**
     * Every view and holder is made again from the adapter, so an expanded card folds back.
     */
    void rebuild() {
        removeAllViews();
        mHolders.clear();
        mExpanded = -1;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // The click lambda needs an effectively final copy of i.
            final int position = i;
            ViewHolder holder = mAdapter.createAndBind(this, i);
            holder.itemView.setOnClickListener(v -> toggle(position));
            holder.onItemExpand(false);
            mHolders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
    }

    private void toggle(int position) {
        // Tapping the expanded card again sets -1 and folds the stack.
        mExpanded = mExpanded == position ? -1 : position;
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).onItemExpand(i == mExpanded);
        }
        requestLayout();
    }

    private int overlap() {
        // 60 dp in pixels, for example 180 at a density of 3.0.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The expanded card counts at full height, and so does the last card. Any other card
            // counts only as a strip, or less if the card is shorter than the strip.
            boolean whole = i == getChildCount() - 1 || i == mExpanded;
            height += whole ? child.getMeasuredHeight() : Math.min(overlap(), child.getMeasuredHeight());
        }
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), y, getPaddingLeft() + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            // Each card starts one strip below the one before it, or below the whole expanded
            // card. A FrameLayout draws later children on top, so each card covers the lower part
            // of the one before.
            y += i == mExpanded ? child.getMeasuredHeight() : Math.min(overlap(), child.getMeasuredHeight());
        }
    }
}
