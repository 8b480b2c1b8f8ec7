/*
 * Sizes the pager to one page's view. Pages register their views by position, and resetHeight
 * picks which position drives the height and asks for a new layout. onMeasure then measures that
 * view with unlimited height and fixes the pager to the result.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page. Each page registers its view with
 * setObjectForPosition; resetHeight switches the height to another page's view.
 */
public class CustomViewpager extends ViewPager {

    private final SparseArray<View> mPages = new SparseArray<>();
    private int mCurrent;

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mPages.put(position, view);
    }

    public void resetHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a view is registered for mCurrent (0 at first), the pager measures with the height
        // it was given.
        View page = mPages.get(mCurrent);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
