/*
 * Stand-in for the gridviewpager library (net.masonliu:gridviewpager, not served): a ViewPager
 * whose pages are grids of rows x columns items, as tall as its tallest page.
 */
package net.masonliu.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GridViewPager extends ViewPager {

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter<T> dataAdapter) {
        final int perPage = Math.max(1, dataAdapter.rows * dataAdapter.cols);
        final List<T> data = dataAdapter.data == null ? new ArrayList<T>() : dataAdapter.data;
        final int pages = (data.size() + perPage - 1) / perPage;
        final List<View> pageViews = new ArrayList<>();
        for (int page = 0; page < pages; page++) {
            final int currentPage = page;
            int start = page * perPage;
            List<T> pageData = new ArrayList<>(data.subList(start, Math.min(data.size(), start + perPage)));
            WrapContentGridView grid = new WrapContentGridView(getContext());
            grid.setNumColumns(dataAdapter.cols);
            grid.setAdapter(dataAdapter.getGridViewAdapter(pageData, start));
            grid.setOnItemClickListener((parent, view, position, id) ->
                    dataAdapter.onItemClick(parent, view, position, id, currentPage));
            pageViews.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
