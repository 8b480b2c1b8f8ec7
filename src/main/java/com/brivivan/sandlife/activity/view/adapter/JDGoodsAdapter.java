/*
 * Shows goods as RecyclerView rows, each with an image, name and formatted price, and passes the
 * tapped item to an optional listener. Rows are inflated from adapter_jd_goods through the
 * activity given to the constructor. The list starts empty, and setData replaces it without
 * notifying the RecyclerView, so the caller triggers the refresh. Each bind attaches a new click
 * handler that keeps the row position and fetches the item from the current list at tap time, so a
 * list swapped in later is the one read.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class JDGoodsAdapter extends RecyclerView.Adapter<JDGoodsAdapter.MyViewHolder> {


    private final Activity activity;
    private List<JDGoodsPo> mList;
    private JDGoodsPo po;

    public JDGoodsAdapter(Activity activity) {
        this.activity = activity;
        // Starting with an empty list lets the adapter be attached with zero rows before any data
        // arrives.
        this.mList = new ArrayList<>();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.adapter_jdgoods_iv)
        ImageView iv;
        @BindView(R.id.adapter_jdgoods_title)
        TextView tv_title;
        @BindView(R.id.adapter_jdgoods_price)
        TextView tv_price;

        MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Public so callers can read the item at a position. Like List.get, it throws for an index
     * outside the current list.
     */
    public JDGoodsPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_jd_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        po = getItem(position);
        GlideUtil.loadImage(holder.iv, po.getGoodsImg(), R.mipmap.preloading_small);
        holder.tv_title.setText(po.getGoodsName());
        // MoneyUtil.getCurrency turns the raw goods price into the displayed text.
        holder.tv_price.setText(MoneyUtil.getCurrency(po.getGoodsPrice()));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only that the list is non-empty, not that position is still inside it; a
                // shorter list set through setData can make getItem throw.
                if (onItemClickListener != null && mList != null && mList.size() != 0) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });
    }

    /**
     * Stores the caller's list reference as is. Both binding and tapping read it later, so changes
     * the caller makes to it show up on the next refresh.
     */
    public void setData(List<JDGoodsPo> mList) {
        this.mList = mList;

    }

    public interface OnItemClickListener {
        void onItemClick(JDGoodsPo po);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Passing null turns taps off, since the click handler tests the listener before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
