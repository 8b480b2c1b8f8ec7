/*
 * Shows ZyListPo items as goods cards with an image, name, formatted price and optional short
 * name, and passes taps to a registered listener. setData replaces the list reference without
 * notifying, so the caller must refresh the RecyclerView; the click handler reads whatever list is
 * current when tapped.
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
import com.brivivan.sandlife.activity.model.po.home.ZyListPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * zyList adapter
 */
public class ZyListAdapter extends RecyclerView.Adapter<ZyListAdapter.MyViewHolder> {
    private final Activity activity;
    private List<ZyListPo> mList;
    /**
     * Only a scratch slot for the item being bound; each onBindViewHolder call overwrites it.
     */
    private ZyListPo po;
    private OnItemClickListener onItemClickListener;

    public ZyListAdapter(Activity activity) {
        this.activity = activity;
        mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ZyListPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //直接走xml数据
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_good_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //设值
        po = getItem(position);
        GlideUtil.loadImage(holder.iv, po.getImg_url(), R.mipmap.preloading_small);
        holder.tv_title.setText(po.getName());
        holder.tv_price.setText(MoneyUtil.getCurrency(po.getPrice()));
        // Reset first because holders are recycled; without it, a row reused from an item with a
        // short name would keep the old text. INVISIBLE rather than GONE keeps the row's layout
        // space.
        holder.tv_short_name.setVisibility(View.INVISIBLE);
        if(StringUtil.isNotBlank(po.getShort_name())){
            holder.tv_short_name.setVisibility(View.VISIBLE);
            holder.tv_short_name.setText(po.getShort_name());
        }
        // A new listener is set on every bind and captures this bind's position; a tap then looks
        // up getItem(position) in the current list. Nothing happens when no listener is registered
        // or the list is empty.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null  && mList!=null && mList.size() != 0)
                    onItemClickListener.onItemClick(getItem(position));
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ZyListPo po);
    }

    public void setData(List<ZyListPo> zyListPos) {
        // Keeps the caller's list itself, not a copy; a null argument would make getItemCount
        // throw.
        mList = zyListPos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_good)
        ImageView iv;
        @BindView(R.id.tv_good_name)
        TextView tv_title;
        @BindView(R.id.tv_good_price)
        TextView tv_price;
        @BindView(R.id.tv_short_name)
        TextView tv_short_name;
        View view;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
