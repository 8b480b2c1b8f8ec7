/*
 * Feeds a RecyclerView of goods cards. setData copies the given goods into an internal list, and
 * onCreateViewHolder inflates a card whose views MyViewHolder binds through ButterKnife.
 * onBindViewHolder fills the image, name, price and an optional short name, and wires a click that
 * reports the item to the registered listener. setData makes no notify call itself.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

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
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.MyViewHolder> {
    private final Activity mAct;
    /**
     * The item most recently bound; each onBindViewHolder call overwrites it.
     */
    private GoodsPo mGoodsPo;
    /**
     * Final and owned by the adapter; setData replaces its contents, not the list object.
     */
    private final List<GoodsPo> mList;
    private OnItemClickListener onItemClickListener;

    public GoodsAdapter(Activity act) {
        this.mAct = act;
        mList = new ArrayList<GoodsPo>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public GoodsPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.item_good_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        mGoodsPo = getItem(position);
        GlideUtil.loadImage(holder.iv, mGoodsPo.getImg_url(), R.mipmap.preloading_small);
        holder.tv_title.setText(mGoodsPo.getName());
        holder.tv_price.setText(MyMoneyUtil.getCurrency(mGoodsPo.getPrice()));

        // Reset first because holders are recycled: without it, a card with no short name would
        // keep the label of the item it showed before. INVISIBLE, unlike GONE, keeps the label's
        // space in the layout.
        holder.tv_short_name.setVisibility(View.INVISIBLE);
        if (StringUtil.isNotBlank(mGoodsPo.getShort_name())) {
            holder.tv_short_name.setVisibility(View.VISIBLE);
            holder.tv_short_name.setText(mGoodsPo.getShort_name());
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. The bounds check stops getItem
                // from throwing if the list has since shrunk, for example position 5 after setData
                // left 3 items.
                if (onItemClickListener != null && position < getItemCount()) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;

        @BindView(R.id.iv_good)
        ImageView iv;
        @BindView(R.id.tv_good_name)
        TextView tv_title;
        @BindView(R.id.tv_good_price)
        TextView tv_price;
        @BindView(R.id.tv_short_name)
        TextView tv_short_name;

        MyViewHolder(View itemView) {
            super(itemView);
            // Kept so onBindViewHolder can attach the click listener to the whole card.
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置页面数据
     *
     * @param list
     */
    public void setData(List<GoodsPo> list) {
        // The items are copied in, so later changes to the caller's list don't reach the adapter.
        mList.clear();
        mList.addAll(list);
    }

    //每项点击事件
    public interface OnItemClickListener {
        void onItemClick(GoodsPo po);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
