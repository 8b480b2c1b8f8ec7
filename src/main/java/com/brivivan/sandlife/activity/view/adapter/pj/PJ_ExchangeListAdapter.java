/*
 * Lists exchange orders, each row showing order id, status, route name, start time and count. A
 * tap on a row passes that order to a listener. setData swaps in a new list and redraws all rows,
 * and the holder binds its TextViews via ButterKnife and keeps the row's root view for clicks.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeItemPo;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

public class PJ_ExchangeListAdapter extends RecyclerView.Adapter<PJ_ExchangeListAdapter.MyViewHolder> {
    private List<PJ_ExchangeItemPo> mData;
    /**
     * Overwritten on every onBindViewHolder call, so afterwards it holds whichever item was bound
     * last, not any particular row.
     */
    private PJ_ExchangeItemPo mExchangeItemPo;
    private OnItemClickListener onItemClickListener;

    public PJ_ExchangeItemPo getItem(int position) {
        // Has no bounds or null check; the position must be below getItemCount.
        return mData.get(position);
    }

    public void setData(List<PJ_ExchangeItemPo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_exchange_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        mExchangeItemPo = getItem(position);

        if (mExchangeItemPo != null) {
            holder.tv_order_id.setText(mExchangeItemPo.getOrder_id());
            holder.tv_order_status.setText(mExchangeItemPo.getStatusDesc());
            holder.tv_route_name.setText(mExchangeItemPo.getFlightRouteName());
            // Formats the start time through TimeUtil.getLongTime with a year.month.day
            // hour:minute pattern.
            holder.tv_start_time.setText(TimeUtil.getLongTime(mExchangeItemPo.getSailBeginTime(), "yyyy.MM.dd HH:mm"));
            holder.tv_count.setText(mExchangeItemPo.getNum());
        }
        // The click looks the item up again by the position captured at bind time instead of using
        // the shared field, which a later bind will have replaced.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener set after binding still works.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(PJ_ExchangeItemPo item);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view of the row, kept so the whole row can take clicks.
         */
        View view;

        @BindView(R.id.tv_order_id)
        TextView tv_order_id;

        @BindView(R.id.tv_order_status)
        TextView tv_order_status;

        @BindView(R.id.tv_route_name)
        TextView tv_route_name;

        @BindView(R.id.tv_start_time)
        TextView tv_start_time;

        @BindView(R.id.tv_count)
        TextView tv_count;

        @BindView(R.id.tv_ticket_type)
        TextView tv_ticket_type;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
