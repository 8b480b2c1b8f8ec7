/*
 * Lists guide cards in a RecyclerView. Each card shows a background image with rounded corners, a
 * circular logo and a name taken from a HomeQualityLifeGuidePo. setData replaces the whole list
 * and redraws it, and a card click hands its item to the OnItemClickListener.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeQualityLifeGuidePo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeQualityLifeGuideAdapter extends RecyclerView.Adapter<HomeQualityLifeGuideAdapter.Holder> {

    private List<HomeQualityLifeGuidePo> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list given to setData is reported as zero items.
        return mList == null ? 0 : mList.size();
    }

    public HomeQualityLifeGuidePo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the static BaseActivity.myActivity as its context, and
        // attachToRoot is false so RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_home_quality_life_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeQualityLifeGuideAdapter.Holder holder, int position) {
        // po is a shared field that ends up holding only the most recently bound item.
        po = getItem(position);
        holder.tv_logo_name.setText(po.getName());
        // A new transform is built on every bind. Its radius is 10dp converted to pixels for the
        // current activity.
        RoundedCornerTransform roundedCornerTransform =
                new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 10));
        // Of the four corner flags, only the first two are turned on, so only those corners of the
        // background get the radius.
        roundedCornerTransform.setRounded(true,true,false,false);
        GlideUtil.loadImage(holder.iv,po.getBack_img(),R.mipmap.img_shop_default,roundedCornerTransform);
        GlideUtil.loadCircleImage(holder.ivLogo,po.getImg(),R.mipmap.img_shop_default);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made here, so a listener must be set before any card is
                // clicked, or a NullPointerException is thrown. The item is looked up by the
                // position captured at bind time.
                onItemClickListener.onItemClick(getItem(position));
            }
        });

    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_logo_name)
        TextView tv_logo_name;
        @BindView(R.id.adapter_home_quality_logo_bg)
        RoundImageView iv;
        @BindView(R.id.adapter_home_quality_logo)
        CircleImageView ivLogo;
        /**
         * The row's root view, kept so the whole card can receive the click.
         */
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    private OnItemClickListener onItemClickListener;
    HomeQualityLifeGuidePo po;
    String sellerName;

    public void setData(List<HomeQualityLifeGuidePo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeQualityLifeGuidePo po);
    }
}
