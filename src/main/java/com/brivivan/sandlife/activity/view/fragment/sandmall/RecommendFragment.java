/*
 * Shows recommendation images in a grid; tapping one records a named event and opens its link in a
 * web page with a fixed title. The owner passes data through setData, which replaces the list,
 * refreshes the adapter and then resizes the grid through a helper. The view and adapter are
 * created once, on the first onCreateView, and reused after that.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.sandmall.RecommendPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {
    @BindView(R.id.gv_recommend)
    GridView mRecommendGv;

    private MyAdapter mAdapter;

    private final List<RecommendPo> mRecommendPoList = new ArrayList<>();

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_home_recommend, container, false);
            ButterKnife.bind(this, mView);
            init();
        }

        return mView;
    }

    private void init() {
        mAdapter = new MyAdapter();
        mRecommendGv.setAdapter(mAdapter);
        mRecommendGv.setFocusable(false);
    }

    public void setData(List<RecommendPo> list) {
        // Null or empty input leaves the current items and grid height as they are.
        if (list == null || list.size() == 0) {
            return;
        }
        mRecommendPoList.clear();
        mRecommendPoList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Resizing follows the refresh, so the helper reads the adapter after the new items are in
        // it.
        Util.setGridViewHeightBasedOnChildren(mRecommendGv);
    }

    class MyAdapter extends BaseAdapter {

        private Holder holder;

        @Override
        public int getCount() {
            if (mRecommendPoList != null) {
                return mRecommendPoList.size();
            }
            return 0;
        }

        @Override
        public RecommendPo getItem(int position) {
            return mRecommendPoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_sandmall_home_recommend, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Shows preloading_big until the image arrives; recycled cells get a new image and a
            // new listener on each draw.
            GlideUtil.loadImage(holder.iv, getItem(position).getImg_url(), R.mipmap.preloading_big);
            // The listener reads the item by the captured position when tapped, so it opens
            // whatever sits at that index then.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyProtocol.UMaccount("sandmall_recommend");
                    BaseActivity.startWebActivity(getItem(position).getUrl(), "示例自营");
                }
            });
            return convertView;
        }

        class Holder {
            @BindView(R.id.iv_recommend)
            ImageView iv;
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
