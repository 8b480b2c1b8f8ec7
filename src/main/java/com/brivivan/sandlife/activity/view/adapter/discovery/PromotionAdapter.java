/*
 * Lists promotion banners with one picture and one title per row. setData copies the given banners
 * into the adapter's own list and redraws all rows. onBindViewHolder loads each picture through
 * GlideUtil with a small placeholder and sets the title. Taps go to the listener set by
 * setOnItemClickListener.
 */
package com.brivivan.sandlife.activity.view.adapter.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialBannerPo;
import com.brivivan.sandlife.activity.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotions of the discovery page: each one's picture and title; a tap reports the promotion.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.Holder> {

    /**
     * Only setData changes this list, and getItemCount and onBindViewHolder read it, so the rows
     * follow the last list given.
     */
    private final List<SpecialBannerPo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null list empties the page.
     */
    public void setData(List<SpecialBannerPo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SpecialBannerPo po = mList.get(position);
        // The picture is requested on every bind because a row view is reused for other positions
        // as the list scrolls.
        GlideUtil.loadImage(holder.iv, po.getImg_url(), R.mipmap.preloading_small);
        holder.tv_title.setText(po.getTitle());
        // A new click listener is set on each bind and captures this position's banner, so a
        // reused row reports the banner it now shows. Taps made while no listener is set are
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(po);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final TextView tv_title;

        Holder(@NonNull View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.item_promotion_iv);
            tv_title = (TextView) itemView.findViewById(R.id.item_promotion_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialBannerPo po);
    }
}
