/*
 * Holds its own copy of the coupon label strings and binds each label to one TextView row. setData
 * replaces the whole copy and redraws every row, and the listener given through
 * setOnItemClickListener receives the tapped label.
 */
package com.brivivan.sandlife.activity.view.adapter.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon labels in a row on the goods detail (for example "满100减10"); a tap on one reports
 * its label.
 */
public class DetailsCouponsAdapter extends RecyclerView.Adapter<DetailsCouponsAdapter.Holder> {

    /**
     * The labels are copied into this list, so later changes to the caller's list reach the rows
     * only through another setData call.
     */
    private final List<String> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<String> list) {
        mList.clear();
        // A null list counts as empty, so the row count drops to zero instead of failing.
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
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final String coupon = mList.get(position);
        holder.tv_coupon.setText(coupon);
        // The listener is read at tap time, not at bind time. A listener set after the rows are
        // shown still gets the taps, and with none set a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_coupon;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv_coupon = (TextView) itemView.findViewById(R.id.item_details_coupons_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String coupon);
    }
}
