/*
 * Shows one row per package of an order, each with title, status, logistics name, progress text
 * and a nested horizontal list of its goods. setData replaces the backing list and redraws every
 * row, and the holder binds its views through ButterKnife in its constructor. Clicks on either the
 * whole row or the go button report the package and its event name to one shared listener. That
 * listener is read at click time, so it may be set or replaced at any point.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewMultiPackagePo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class OrderNewMultiPackageAdapter extends RecyclerView.Adapter<OrderNewMultiPackageAdapter.MyViewHolder> {
    /**
     * May be null until setData is called; getItemCount then reports zero rows.
     */
    private List<OrderNewMultiPackagePo> mData;
    private OnItemClickListener onItemClickListener;

    public OrderNewMultiPackagePo getItem(int position) {
        // Has no bounds or null check, so callers must pass a position below getItemCount.
        return mData.get(position);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show only after another notify call;
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<OrderNewMultiPackagePo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the shared activity from BaseActivity, not the parent's context;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_order_new_multi_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OrderNewMultiPackagePo mOrderPo = getItem(position);

        // Texts and the nested list are set only for a non-null item; a null entry leaves a
        // recycled holder showing its previous package.
        if (mOrderPo != null) {
            holder.tv_package_num.setText(mOrderPo.getTitle());
            holder.tv_status.setText(mOrderPo.getStatus());
            holder.tv_name.setText(mOrderPo.getLogiName());
            holder.tv_info.setText(mOrderPo.getProgress());

            // A new goods adapter and layout manager are made on every bind, so a recycled holder
            // never keeps the goods of the package it showed before.
            OrderNewGoodCountAdapter orderNewGoodCountAdapter = new OrderNewGoodCountAdapter(mOrderPo.getGoods());
            holder.rv_good_count.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, WrapContentLinearLayoutManager.HORIZONTAL, false));
            holder.rv_good_count.setAdapter(orderNewGoodCountAdapter);
        }


        // Both click targets send the same captured package and its event name, so the listener
        // gets identical arguments whichever view is tapped.
        holder.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener set after binding still receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mOrderPo, mOrderPo.getEvent().getName());
                }
            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mOrderPo, mOrderPo.getEvent().getName());
                }
            }
        });
    }

    private View.OnClickListener getListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem(position) == null) {
                    return;
                }
                if (onItemClickListener == null) {
                    return;
                }

                switch (v.getId()) {
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the package and, as label, the name of that package's event object.
     */
    public interface OnItemClickListener {
        public void onItemClick(OrderNewMultiPackagePo item, String label);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        @BindView(R.id.tv_package_num)
        TextView tv_package_num;

        @BindView(R.id.tv_status)
        TextView tv_status;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_info)
        TextView tv_info;

        @BindView(R.id.rv_good_count)
        RecyclerView rv_good_count;

        @BindView(R.id.tv_go)
        TextView tv_go;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
