/*
 * Shows OrderNewMultiPackagePo.Good items as rounded thumbnails with a count caption and hands a
 * tapped row's good to the registered listener. The list arrives through the constructor or
 * setData and is stored as given. Each bind reloads the image and rewrites the caption from the
 * good at that position.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewMultiPackagePo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderNewGoodCountAdapter extends RecyclerView.Adapter<OrderNewGoodCountAdapter.Holder> {
    private List<OrderNewMultiPackagePo.Good> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    OrderNewMultiPackagePo.Good po;

    /**
     * Keeps the caller's list itself. A null list is accepted and shows no rows, because
     * getItemCount treats it as empty.
     */
    public OrderNewGoodCountAdapter(List<OrderNewMultiPackagePo.Good> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public OrderNewMultiPackagePo.Good getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_order_new_good_count, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // po keeps only the most recently bound good.
        po = getItem(position);
        // Rounds all four corners with a 6dp radius. icon_shopcart_default is passed to GlideUtil
        // as the default image.
        RoundedCornerTransform transform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 6));
        transform.setRounded(true, true, true, true);
        GlideUtil.loadImage(holder.adapter_iv, po.getImg(), R.mipmap.icon_shopcart_default, transform);
        // Builds the caption from the count; for example, getNum() of 3 gives "共3件".
        holder.tv_title.setText("共" + po.getNum() + "件");
        // The handler fetches the good it reports with the position given to this bind call.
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
     * Swaps in the given list by reference and redraws every row, since no diff is computed.
     */
    public void setData(List<OrderNewMultiPackagePo.Good> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderNewMultiPackagePo.Good po);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_iv)
        com.brivivan.sandlife.activity.view.widget.RoundImageView adapter_iv;
        @BindView(R.id.tv_title)
        TextView tv_title;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

}
