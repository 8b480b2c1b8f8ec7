package com.brivivan.sandlife.activity.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing set through chained calls, in dp: setLeft is the space between columns and at the
 * side edges (columns stay equally wide), setTop and setBottom the space above and below every
 * item.
 */
public class ItemDecorationWithGridView2 extends GridSectionAverageGapItemDecoration {

    private int mTop;
    private int mBottom;

    public ItemDecorationWithGridView2() {
        super(0, 0, 0, 0);
    }

    public ItemDecorationWithGridView2 setLeft(int left) {
        // One value sets both the gaps and the edges. With two columns and 6dp, each column gets
        // 9dp of side spacing.
        gapH = left;
        edgeH = left;
        return this;
    }

    public ItemDecorationWithGridView2 setTop(int top) {
        mTop = top;
        return this;
    }

    public ItemDecorationWithGridView2 setBottom(int bottom) {
        mBottom = bottom;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Super sets left and right. Top and bottom are then replaced for every row, so setTop(4)
        // with setBottom(4) puts 8dp between rows.
        super.getItemOffsets(outRect, view, parent, state);
        float density = view.getResources().getDisplayMetrics().density;
        outRect.top = Math.round(mTop * density);
        outRect.bottom = Math.round(mBottom * density);
    }
}
