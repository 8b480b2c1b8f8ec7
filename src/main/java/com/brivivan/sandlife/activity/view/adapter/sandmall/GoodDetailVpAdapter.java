/*
 * Pages through a list of ready-made ImageViews. Each page is the list's own view: it is added to
 * the pager on instantiate and removed on destroy, so the view itself serves as the page key.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailVpAdapter extends PagerAdapter {


    private List<ImageView> mIvList = new ArrayList<>();

    public void setData(List<ImageView> imageViews) {
        mIvList = imageViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIvList != null ? mIvList.size() : 0;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mIvList.get(position);
        // ViewGroup.addView rejects a view that already has a parent, so an ImageView must be
        // detached before its page is built again.
        container.addView(iv);
        return iv;
    }
}
