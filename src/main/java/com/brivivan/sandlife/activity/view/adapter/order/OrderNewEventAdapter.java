/*
 * Lists OrderNewEventPo items one per row, putting getText in tv_name and getValue in
 * tv_name_value. setData swaps in the caller's list and redraws every row. A long press on the
 * value text hands that row's item to the registered listener.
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
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewEventPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderNewEventAdapter extends RecyclerView.Adapter<OrderNewEventAdapter.Holder> {
    /**
     * setData stores the caller's list itself rather than a copy, so the caller and the adapter
     * share it.
     */
    private List<OrderNewEventPo> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    OrderNewEventPo po;
    String sellerName;

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public OrderNewEventPo getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_order_new_event, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // po is overwritten on every bind and holds only the most recently bound item.
        po = getItem(position);
        holder.tv_name.setText(po.getText());
        holder.tv_name_value.setText(po.getValue());
        // The listener looks up the item with the position given to this bind call.
        holder.tv_name_value.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns false in both cases, so the long press is never reported as consumed.
                if (onItemClickListener == null) {
                    return false;
                }
                onItemClickListener.onItemClick(getItem(position));
                return false;
            }
        });
    }

    public void setData(List<OrderNewEventPo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderNewEventPo po);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_name_value)
        TextView tv_name_value;
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

}
