/*
 * Lists ordered goods, one row per SNGoodsPo, with picture, name, an "X"-prefixed quantity and a
 * formatted price. setData takes the caller's list and redraws every row. Rows use the same
 * item_common_balance layout as JdBalanceAdapter and are filled by position.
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
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总订单商品列表适配器
 */
public class SnBalanceAdapter extends RecyclerView.Adapter<SnBalanceAdapter.ViewHolder> {

    /**
     * Empty at construction, so the list shows no rows until setData gets a non-empty list.
     */
    private List<SNGoodsPo> mGoodsList = new ArrayList<>();

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<SNGoodsPo> list) {
        // Null or empty input leaves the previous rows in place. A non-empty list is stored by
        // reference, not copied.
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
        SNGoodsPo goodsPo = mGoodsList.get(position);
        GlideUtil.loadImage(holder.mGoodPicIv, goodsPo.getImage(), R.mipmap.icon_shopcart_default);
        holder.mGoodNameTv.setText(goodsPo.getName());
        // Example: a quantity of 3 becomes "X3".
        holder.mGoodNumTv.setText("X" + goodsPo.getQuantity());
        holder.mGoodPriceTv.setText(MoneyUtil.getCurrency(goodsPo.getPrice()));
    }

    @Override
    public int getItemCount() {
        // The null check yields 0 rows if the reference is null.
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
         * ButterKnife.bind fills the annotated fields via SnBalanceAdapter$ViewHolder_ViewBinding,
         * so they are set before any bind.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
