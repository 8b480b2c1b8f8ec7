/*
 * Stand-in for the MvvmHelper library's item decoration (me.hgj.mvvmhelper, JitPack only, not
 * served). In GRID orientation it leaves the divider size between neighbouring columns (every
 * column keeping the same width) and between rows; items that fill a whole row, such as a
 * header, get no side space. Nothing is added until an orientation is set.
 */
package me.hgj.mvvmhelper.util.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub only leaves space and never paints it. The library's decoration draws the divider
 * colour into that space.
 */
public class DefaultDecoration extends RecyclerView.ItemDecoration {

    private final float mDensity;
    private int mSize;
    private DividerOrientation mOrientation;

    public DefaultDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param size the divider size, in dp when dp is true, else in pixels
     */
    public void setDivider(int size, boolean dp) {
        mSize = dp ? Math.round(size * mDensity) : size;
    }

    public void setOrientation(DividerOrientation orientation) {
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mOrientation != DividerOrientation.GRID || position == RecyclerView.NO_POSITION
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = lm.getSpanSizeLookup();
        int spanCount = lm.getSpanCount();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        if (lookup.getSpanSize(position) < spanCount) {
            outRect.left = spanIndex * mSize / spanCount;
            outRect.right = mSize - (spanIndex + 1) * mSize / spanCount;
        }
        if (lookup.getSpanGroupIndex(position, spanCount) > 0) {
            outRect.top = mSize;
        }
    }
}
