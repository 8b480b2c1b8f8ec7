/*
 * Adapts a list of HomeRecommendPo to a ListView-style BaseAdapter row that shows an icon, a
 * title, two descriptions and two images. Rows are recycled by keeping their Holder in the view's
 * tag. Tapping either image reports the item and which image was tapped (1 or 2) to the registered
 * listener.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeRecommendPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter {
    private List<HomeRecommendPo> mList = new ArrayList<>();
    private HomeRecommendPo po;
    /**
     * holder is shared across getView calls and is valid only for the row being filled at that
     * moment.
     */
    private Holder holder;

    @Override
    public int getCount() {
        // Unlike the RecyclerView adapters, there is no null guard here, so setData(null) makes
        // the next call throw.
        return mList.size();
    }

    @Override
    public HomeRecommendPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row gets a new Holder stored in its tag. A recycled row reuses the Holder that
        // was stored when it was first created.
        if (null == view) {
            view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_home_recommend, parent, false);
            view.setTag(holder = new Holder(view));
        } else {
            holder = (Holder) view.getTag();
        }
        po = getItem(position);
        GlideUtil.loadImage(holder.iv, po.getIcon_img(), R.mipmap.preloading_small);
        holder.tv_title.setText(po.getTitle());
        GlideUtil.loadImage(holder.iv_image1, po.getImg1_img(), R.mipmap.preloading_small);
        GlideUtil.loadImage(holder.iv_image2, po.getImg2_img(), R.mipmap.preloading_small);
        holder.tv_info.setText(po.getDescribe1());
        holder.tv_info2.setText(po.getDescribe2());
        // The listener is required, since a tap with none set throws. Index 1 means the first
        // image and 2 the second, and both listeners are replaced each time the row is reused.
        holder.iv_image1.setOnClickListener(view1 -> {
            onItemClickListener.onItemClick(getItem(position), 1);
        });
        holder.iv_image2.setOnClickListener(view1 -> {
            onItemClickListener.onItemClick(getItem(position), 2);
        });
        return view;
    }

    /**
     * A plain field holder rather than a RecyclerView.ViewHolder, and it lives in the row's tag.
     */
    class Holder {
        @BindView(R.id.item_home_recommend_logo)
        ImageView iv;
        @BindView(R.id.item_home_recommend_title)
        TextView tv_title;
        @BindView(R.id.item_home_recommend_info)
        TextView tv_info;
        @BindView(R.id.item_home_recommend_image1)
        ImageView iv_image1;
        @BindView(R.id.item_home_recommend_image2)
        ImageView iv_image2;
        @BindView(R.id.item_home_recommend_info2)
        TextView tv_info2;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setData(List<HomeRecommendPo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeRecommendPo po, int index);
    }
}
