/*
 * Shows OrderGoodNewPo items as rounded images with no text and reports a tapped item to the
 * registered listener. The list is given to the constructor or setData and held as is. Every bind
 * loads that position's image and installs a click handler for it.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderGoodNewPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderNewGoodIconAdapter extends RecyclerView.Adapter<OrderNewGoodIconAdapter.Holder> {
    private List<OrderGoodNewPo> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    OrderGoodNewPo po;

    /**
     * Stores the caller's list itself. A null list shows no rows because getItemCount treats it as
     * empty.
     */
    public OrderNewGoodIconAdapter(List<OrderGoodNewPo> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public OrderGoodNewPo getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_order_new_good_icon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // po only holds the most recently bound item.
        po = getItem(position);
        // Uses a 6dp radius on all four corners, and img_shop_default is the default image passed
        // to GlideUtil.
        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 6));
        transform.setRounded(true, true, true, true);
        GlideUtil.loadImage(holder.adapter_iv, po.getImg(), R.mipmap.img_shop_default, transform);
        // A fresh listener on each bind replaces the holder's previous one, and it looks up the
        // item by the position given to this bind.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(getItem(position));
            }
        });
    }

    /**
     * Takes the list by reference and redraws every row through notifyDataSetChanged, with no
     * diffing.
     */
    public void setData(List<OrderGoodNewPo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderGoodNewPo po);
    }

    /**
     * view holds the inflated root so onBindViewHolder can put the click listener on the whole
     * item.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_iv)
        com.brivivan.sandlife.activity.view.widget.RoundImageView adapter_iv;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

}
