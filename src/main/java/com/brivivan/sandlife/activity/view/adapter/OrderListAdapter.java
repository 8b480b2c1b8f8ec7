/*
 * Shows a list of order or payment records with a date, a status, a name, an amount and an image,
 * and reports taps on a row with its OrderPayPo. Each row takes one of two paths depending on
 * whether the record has a logo. Without a logo, a local drawable and a combined "money name" text
 * are used. With a logo, the image is loaded over the network and the amount and short name are
 * shown. setData copies the records into the adapter's own list and does not notify the view.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Final and owned by the adapter; setData refills it rather than replacing it, so callers'
     * lists are never kept.
     */
    final private List<OrderPayPo> mList = new ArrayList<>();
    private OrderPayPo po;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public OrderPayPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the static BaseActivity.myActivity rather than the parent's context, so
        // that field must hold an activity before any row is created.
        return new MyViewHolder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        po = getItem(position);
        holder.tv_date.setText(po.getzDate());
        holder.tv_state.setText(po.getzDetailStatus());

        String logo = po.getLogo();
        // A blank logo selects the local path; any other value is treated as an image address for
        // the network path.
        if (StringUtil.isBlank(logo)) {
            setImage(true, holder);
            // getZImg is used as a drawable resource id and set as the background of the local
            // image view.
            holder.iv_local.setBackgroundResource(po.getZImg());
            // Expects text like "<money> <name>", for example "10.00 Phone" gives money "10.00"
            // and name "Phone". Text after the first space is the name; with no space the whole
            // text is the name and the money is cleared, so a recycled row never keeps old text.
            String name = po.getZText().toString();
            // A limit of 2 splits only at the first space, so "10.00 Phone Bill" gives money
            // "10.00" and name "Phone Bill".
            String[] arr = name.split(" ", 2);
            if (arr.length == 2) {
                holder.tv_money.setText(arr[0]);
                holder.tv_name.setText(arr[1]);
            } else {
                holder.tv_money.setText("");
                holder.tv_name.setText(name);
            }
        } else {
            setImage(false, holder);
            String shortName = po.getShort_name();
            // A blank short name becomes empty text, so a recycled row does not keep the name of
            // another record.
            if (StringUtil.isBlank(shortName)) {
                shortName = "";
            }
            holder.tv_money.setText(MyMoneyUtil.getCurrency(po.getTotal_amount()));
            holder.tv_name.setText(shortName);
            GlideUtil.loadImage(holder.iv_net, logo, R.mipmap.pic_shsd_zwt);
        }


        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; the bounds check stops a stale
                // position from reading past the end after setData has shrunk the list.
                if (onItemClickListener != null && position < getItemCount()) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });


    }

    /**
     * Exactly one of the two image views is visible; GONE also removes the hidden one from the
     * layout, so it takes no space.
     */
    private void setImage(boolean local, MyViewHolder holder) {
        if (local) {
            holder.iv_local.setVisibility(View.VISIBLE);
            holder.iv_net.setVisibility(View.GONE);
        } else {
            holder.iv_local.setVisibility(View.GONE);
            holder.iv_net.setVisibility(View.VISIBLE);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_order_pay_iv_local)
        ImageView iv_local;
        @BindView(R.id.item_order_pay_iv_net)
        ImageView iv_net;
        @BindView(R.id.item_order_pay_name)
        MyTextView tv_name;
        @BindView(R.id.item_order_pay_money)
        MyTextView tv_money;
        @BindView(R.id.item_order_pay_date)
        MyTextView tv_date;
        @BindView(R.id.item_order_pay_state)
        MyTextView tv_state;

        MyViewHolder(View v) {
            super(v);
            this.view = v;
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Replaces the contents without notifying; the caller has to notify the adapter before the new
     * rows appear.
     */
    public void setData(List<OrderPayPo> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderPayPo po);
    }
}
