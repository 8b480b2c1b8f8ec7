/*
 * Shows goods from SNGoodsPo items, each row with an image, a name and a formatted price, and
 * passes the tapped item to a listener. The adapter owns its list. setData copies the items into
 * that list without notifying the view, and a click handler reads the item at its bind-time
 * position only while that position is still inside the list.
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
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class SNGoodsAdapter extends RecyclerView.Adapter<SNGoodsAdapter.MyViewHolder> {
    /**
     * Created empty and never replaced; setData only clears and refills it, so the caller's list
     * is never kept.
     */
    final private List<SNGoodsPo> mList;
    private final Activity activity;
    /**
     * Holds the item most recently bound; it is used only inside onBindViewHolder.
     */
    private SNGoodsPo po;

    public  SNGoodsAdapter(Activity activity) {
        this.activity=activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public SNGoodsPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_jd_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        po = getItem(position);

        // The small preloading image shows until the remote image has arrived, and stays if
        // loading fails.
        GlideUtil.loadImage(holder.iv, po.getImage(),R.mipmap.preloading_small);
        holder.tv_title.setText(po.getName());

        holder.tv_price.setText(MyMoneyUtil.getCurrency(po.getPrice()));


        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so the bounds check keeps a stale
                // position from reading past the end after the list shrinks; clicks are ignored
                // while no listener is set.
                if (onItemClickListener != null&&position<getItemCount()) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });


    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.adapter_jdgoods_iv)
        ImageView iv;
        @BindView(R.id.adapter_jdgoods_title)
        TextView tv_title;
        @BindView(R.id.adapter_jdgoods_price)
        TextView tv_price;

        MyViewHolder(View v) {
            super(v);
            this.view = v;
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Copies all the items in data into the adapter's own list, replacing what was there. No
     * change is signalled, so the caller has to notify the adapter.
     */
    public void setData(List<SNGoodsPo> data) {
        mList.clear();
        mList.addAll(data);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SNGoodsPo po);
    }
}
