/*
 * Lists ordered goods, one row per GoodsPo from item_common_balance_zy, each with plus and minus
 * buttons. A press goes to the NumChangeListener given in the constructor, with true for plus or
 * false for minus, and the row's item. The adapter changes nothing itself on a press. Rows show
 * new values only after a refresh such as setData.
 */
package com.brivivan.sandlife.activity.view.adapter.common;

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
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总订单商品列表适配器
 */
public class ZyBalanceAdapter extends RecyclerView.Adapter<ZyBalanceAdapter.ViewHolder> {

    /**
     * Starts empty, giving zero rows until setData receives a non-empty list.
     */
    private List<GoodsPo> mGoodsList = new ArrayList<>();
    /**
     * May be null; both button handlers check it before calling.
     */
    NumChangeListener listener;
    public interface NumChangeListener{
        void onNumChange(boolean isAdd,GoodsPo goods);
    }
    public ZyBalanceAdapter(NumChangeListener listener){
        this.listener=listener;
    }
    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<GoodsPo> list) {
        if (list != null && list.size() > 0) {
            // Null or empty lists are ignored. The caller's list itself is kept, so rebound rows
            // read its current items.
            mGoodsList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_balance_zy, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //绑定数据
        GoodsPo goodsPo = mGoodsList.get(position);
        GlideUtil.loadImage(holder.mGoodPicIv, goodsPo.getImage(), R.mipmap.icon_shopcart_default);
        holder.mGoodNameTv.setText(goodsPo.getName());
        // Unlike the other two balance adapters, the quantity is set with no "X" prefix.
        holder.mGoodNumTv.setText(goodsPo.getQuantity());
        holder.mGoodPriceTv.setText(MoneyUtil.getCurrency(goodsPo.getPrice()));
        // Each bind installs new listeners that capture this row's item, replacing those from the
        // holder's previous item. A press therefore reports the item from the latest bind.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onNumChange(true,goodsPo);
            }
        });
        holder.iv_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onNumChange(false,goodsPo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsList != null ? mGoodsList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_good_pic)
        RoundAngleImageView mGoodPicIv;
        @BindView(R.id.tv_good_name)
        MyTextView mGoodNameTv;
        @BindView(R.id.tv_good_num)
        MyTextView mGoodNumTv;
        @BindView(R.id.tv_good_price)
        TextView mGoodPriceTv;
        @BindView(R.id.iv_add)
        ImageView iv_add;
        @BindView(R.id.iv_min)
        ImageView iv_min;

        /**
         * ButterKnife.bind fills all six annotated fields through
         * ZyBalanceAdapter$ViewHolder_ViewBinding, including the buttons that onBindViewHolder
         * wires up.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
