package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that sizes a wrap_content RecyclerView to its rows even when automatic
 * measuring is switched off, like {@link WrapContentLinearLayoutManager}.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (isAutoMeasureEnabled()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            WrapContentLinearLayoutManager.measureWrap(this, recycler, state, widthSpec, heightSpec,
                    getSpanCount(), getOrientation());
        }
    }
}
