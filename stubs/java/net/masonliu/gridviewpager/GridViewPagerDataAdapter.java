/*
 * Stand-in for the gridviewpager library (net.masonliu:gridviewpager, not served): splits the
 * data into pages of rows x columns items and supplies each page's grid adapter.
 */
package net.masonliu.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GridViewPagerDataAdapter<T> {

    final List<T> data;
    final int rows;
    final int cols;

    public GridViewPagerDataAdapter(List<T> data, int rows, int cols) {
        this.data = data;
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * The adapter of one page's grid.
     *
     * @param pageData   the page's items
     * @param startIndex the index of the page's first item in the whole data
     */
    public abstract BaseAdapter getGridViewAdapter(List<T> pageData, int startIndex);

    /**
     * @param position    the item's position on its page
     * @param currentPage the page the item is on
     */
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int currentPage);
}
