/*
 * Shows the goods of an order summary in a list. setData swaps in the list and triggers a refresh.
 * getView inflates a new row or reuses a recycled one, takes the row's Holder from the view tag,
 * and writes picture, name, quantity and formatted price into it. ButterKnife fills the Holder's
 * fields through BalanceGoodAdapter$Holder_ViewBinding.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class BalanceGoodAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; setData may set it to null, and getCount then reports zero
     * rows.
     */
    private List<GoodsPo> mGoodsList = new ArrayList<>();
    /**
     * The holder of the row most recently bound; every getView call reassigns it.
     */
    private Holder mHolder;
    private final Context mContext;

    public BalanceGoodAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GoodsPo> list) {
        mGoodsList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGoodsList != null ? mGoodsList.size() : 0;
    }

    @Override
    public GoodsPo getItem(int position) {
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row stores its Holder as the view tag, so a recycled row reuses the bound fields
        // without another view lookup.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sandmall_balance_order, parent, false);
            mHolder = new Holder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (Holder) view.getTag();
        }

        GoodsPo item = getItem(position);
        GlideUtil.loadImage(mHolder.mGoodPicIv, item.getImage(), R.mipmap.icon_zhanwei);
        mHolder.mGoodNameTv.setText(item.getName());
        // A quantity of 3 is shown as "3X".
        mHolder.mGoodNumTv.setText(item.getQuantity() + "X");

        //设置显示数量
        try {
            // A quantity of 3 shows the label, and 1 or less hides it. If the conversion throws,
            // the exception is only printed and the row keeps the visibility left from its
            // previous use.
            if (Integer.valueOf(item.getQuantity()) > 1) {
                mHolder.mGoodNumTv.setVisibility(View.VISIBLE);
            } else {
                mHolder.mGoodNumTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHolder.mGoodPriceTv.setText(MoneyUtil.getCurrency(item.getPrice()));

        return view;
    }

    class Holder {

        @BindView(R.id.iv_good_pic)
        ImageView mGoodPicIv;
        @BindView(R.id.tv_good_name)
        MyTextView mGoodNameTv;
        @BindView(R.id.tv_good_num)
        MyTextView mGoodNumTv;
        @BindView(R.id.tv_good_price)
        MyTextView mGoodPriceTv;

        /**
         * ButterKnife.bind fills the four annotated fields through
         * BalanceGoodAdapter$Holder_ViewBinding.
         */
        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
