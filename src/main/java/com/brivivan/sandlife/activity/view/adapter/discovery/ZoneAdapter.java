/*
 * Lists special zones by title on the zone page. setData replaces the adapter's own copy and
 * redraws, and each row's tap passes its SpecialShopPo to the listener.
 */
package com.brivivan.sandlife.activity.view.adapter.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialShopPo;

import java.util.ArrayList;
import java.util.List;

/**
 * The special zones of the zone page, by title; a tap reports the zone.
 */
public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.Holder> {

    /**
     * Only setData fills this list, and it clears it first, so repeated calls with the same list
     * don't pile up rows.
     */
    private final List<SpecialShopPo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<SpecialShopPo> list) {
        mList.clear();
        // A null list leaves the page empty, and notifyDataSetChanged still runs so the old rows
        // disappear.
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
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zone, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SpecialShopPo po = mList.get(position);
        holder.tv_title.setText(po.getTitle());
        // The listener is read when the tap happens, so it can be set or replaced after binding.
        // While it is null, taps are ignored.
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
        final TextView tv_title;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.item_zone_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialShopPo po);
    }
}
