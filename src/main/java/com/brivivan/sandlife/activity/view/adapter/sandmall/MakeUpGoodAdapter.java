/*
 * Drives a RecyclerView of MakeUpGoodPo cards. setData copies items into an internal list, and
 * onCreateViewHolder inflates a card that MyViewHolder binds through ButterKnife. onBindViewHolder
 * shows the image, name and formatted price and wires a click on the whole card to the registered
 * listener. setData makes no notify call itself.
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
import com.brivivan.sandlife.activity.model.po.sandmall.MakeUpGoodPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class MakeUpGoodAdapter extends RecyclerView.Adapter<MakeUpGoodAdapter.MyViewHolder> {
    private final Activity mAct;
    /**
     * The item last bound; each bind overwrites it.
     */
    private MakeUpGoodPo mGoodsPo;
    /**
     * Owned by the adapter and never replaced; setData refills it.
     */
    private final List<MakeUpGoodPo> mList;
    private OnItemClickListener onItemClickListener;

    public MakeUpGoodAdapter(Activity act) {
        this.mAct = act;
        mList = new ArrayList<MakeUpGoodPo>();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public MakeUpGoodPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's activity and with the parent for layout params, but not
        // attached, since RecyclerView adds the card itself.
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.item_make_up_good, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        mGoodsPo = getItem(position);
        GlideUtil.loadImage(holder.iv_good, mGoodsPo.getImage(), R.mipmap.img_shop_default);
        holder.tv_good_name.setText(mGoodsPo.getName());
        holder.tv_price.setText(MyMoneyUtil.getCurrency(mGoodsPo.getPrice()));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a captured position that has fallen past the end, for example
                // position 4 after setData left 2 items, which would otherwise make getItem throw.
                if (onItemClickListener != null && position < getItemCount()) {
                    onItemClickListener.onItemClick(getItem(position));
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;

        @BindView(R.id.iv_good)
        ImageView iv_good;
        @BindView(R.id.tv_good_name)
        TextView tv_good_name;
        @BindView(R.id.iv_shopcart)
        ImageView iv_shopcart;
        @BindView(R.id.tv_price)
        TextView tv_price;

        MyViewHolder(View itemView) {
            super(itemView);
            // Kept so onBindViewHolder can set the click listener on the whole card.
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置页面数据
     *
     * @param list
     */
    public void setData(List<MakeUpGoodPo> list) {
        // Clearing and adding copies the caller's items, so later changes to that list don't show
        // up here.
        mList.clear();
        mList.addAll(list);
    }

    //每项点击事件
    public interface OnItemClickListener {
        void onItemClick(MakeUpGoodPo po);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
