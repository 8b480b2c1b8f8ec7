/*
 * Lists ordered goods, one row per JDGoodsListPo, showing a picture, name, a quantity written as
 * "X" plus the count, and a formatted price. setData swaps in the caller's list and redraws all
 * rows. Rows are inflated from item_common_balance and filled by position.
 */
package com.brivivan.sandlife.activity.view.adapter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsListPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总订单商品列表适配器
 */
public class JdBalanceAdapter extends RecyclerView.Adapter<JdBalanceAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<JDGoodsListPo> mGoodsList = new ArrayList<>();

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<JDGoodsListPo> list) {
        // A null or empty list is ignored, so the rows last set stay on screen. Otherwise the
        // caller's list itself is kept rather than copied.
        if (list != null && list.size() > 0) {
            mGoodsList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_balance, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //绑定数据
        JDGoodsListPo goodsPo = mGoodsList.get(position);
        GlideUtil.loadImage(holder.mGoodPicIv, goodsPo.getGoodsImg(), R.mipmap.icon_shopcart_default);
        holder.mGoodNameTv.setText(goodsPo.getGoodsName());
        // Example: a goods count of 2 is shown as "X2".
        holder.mGoodNumTv.setText("X" + goodsPo.getGoodsNum());
        holder.mGoodPriceTv.setText(MoneyUtil.getCurrency(goodsPo.getGoodsPrice()));
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list reference is null.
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

        /**
         * ButterKnife.bind fills the four annotated fields through
         * JdBalanceAdapter$ViewHolder_ViewBinding before onBindViewHolder reads them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
