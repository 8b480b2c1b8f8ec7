package com.brivivan.sandlife.activity.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid evenly, in dp: gapH between columns and edgeH at the left and right
 * edges, so every column gets the same width; gapV between rows and edgeV above the first and
 * below the last row. Items that fill a whole row (section headers) get no side spacing. A
 * linear list counts as a grid of one column.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    protected float gapH;
    protected float gapV;
    protected float edgeH;
    protected float edgeV;

    public GridSectionAverageGapItemDecoration(float gapH, float gapV, float edgeH, float edgeV) {
        this.gapH = gapH;
        this.gapV = gapV;
        this.edgeH = edgeH;
        this.edgeV = edgeV;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        // Outside a grid, each item is its own row in a single column.
        int lastRow = state.getItemCount() - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            spanCount = glm.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        }
        // Full-width items in a multi-column grid keep zero side offsets.
        if (spanSize < spanCount || spanCount == 1) {
            // Every column gets the same total side spacing, so the columns are equally wide. With
            // 2 columns, edgeH 5 and gapH 5, each is 7.5. Column 0 gets left 5 and right 2.5;
            // column 1 gets left 2.5 and right 5, so the gap between them is 5.
            float each = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
            float left = edgeH + spanIndex * (gapH - each);
            outRect.left = Math.round(left * density);
            outRect.right = Math.round((each - left) * density);
        }
        outRect.top = Math.round((row == 0 ? edgeV : gapV) * density);
        // Other rows get no bottom offset; the next row's top supplies gapV.
        outRect.bottom = row == lastRow ? Math.round(edgeV * density) : 0;
    }
}
