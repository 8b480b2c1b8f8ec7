/*
 * Shows the goods of one order in a RecyclerView, each row with image, name, quantity, price and a
 * tracking button. The tracking button's visibility comes from one adapter-wide order status and
 * pay status rather than from each item, and setStatus replaces both. Row taps and tracking taps
 * are passed out through two optional callbacks, OnItemClickListener and checklogistics, which
 * receive the GoodsListPo at the bound position. setData and setStatus only swap fields; the
 * caller has to notify RecyclerView for rows to be redrawn.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.GoodsListPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

public class SNOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mAct;
    private List<GoodsListPo> data;
    private static final int TYPE_TOP = 0;   //头部
    private static final int TYPE_NORMAL = 1;   //普通
    private String status;
    private String pay_status;

    /**
     * status and pay_status must be non-null, since onBindViewHolder calls equals on them.
     */
    public SNOrderDetailAdapter(Activity mAct, List<GoodsListPo> data, String status, String pay_status) {
        this.mAct = mAct;
        this.data = data;
        this.status = status;
        this.pay_status = pay_status;


    }

    public GoodsListPo getItem(int position) {
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the parent is passed for layout params but not
        // attached, as RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mAct).inflate(R.layout.item_sn_orderdetail_adapter, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the item bound last; the click handlers don't read it and fetch their item again by
     * position.
     */
    private GoodsListPo po;

     @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        po = getItem(position);


        // For status active, pay status 1, 4 or 5 shows the button and 0 hides it; status dead
        // hides it. Any other combination, e.g. status active with pay status 2, leaves the
        // visibility the recycled view already had.
        if (status.equals("active")) {
            if (pay_status.equals("1")) {
                if (((MyViewHolder) holder).btn_check_tracking.getVisibility() == View.GONE) {
                    ((MyViewHolder) holder).btn_check_tracking.setVisibility(View.VISIBLE);

                }
            } else if (pay_status.equals("5")) {
                if (((MyViewHolder) holder).btn_check_tracking.getVisibility() == View.GONE) {
                    ((MyViewHolder) holder).btn_check_tracking.setVisibility(View.VISIBLE);

                }

            } else if (pay_status.equals("4")) {
                if (((MyViewHolder) holder).btn_check_tracking.getVisibility() == View.GONE) {
                    ((MyViewHolder) holder).btn_check_tracking.setVisibility(View.VISIBLE);

                }

            } else if (pay_status.equals("0")) {
                if (((MyViewHolder) holder).btn_check_tracking.getVisibility() == View.VISIBLE) {
                    ((MyViewHolder) holder).btn_check_tracking.setVisibility(View.GONE);

                }

            }
        } else if (status.equals("dead")) {
            if (((MyViewHolder) holder).btn_check_tracking.getVisibility() == View.VISIBLE) {
                ((MyViewHolder) holder).btn_check_tracking.setVisibility(View.GONE);

            }

        }


        GlideUtil.loadImage(((MyViewHolder) holder).good_iv, po.getImage(),R.mipmap.icon_zhanwei);
        ((MyViewHolder) holder).good_name.setText(po.getName());
         ((MyViewHolder) holder).good_count.setText("数量:  x"+po.getQuantity());
        ((MyViewHolder) holder).good_price.setText(MoneyUtil.getCurrency(po.getPrice()));


        ((MyViewHolder) holder).btn_check_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is replaced on each bind and captures this bind's position; getItem
                // runs at tap time, so after setData swaps the list without a rebind this position
                // indexes the new list. With no checklogistics registered through logisticsParams,
                // taps do nothing.
                if (mChecklogistics != null) {
                    mChecklogistics.setlogisticsParams(getItem(position));

                }


            }
        });
        //点击事件

        ((MyViewHolder) holder).ll_orderdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(getItem(position));

                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<GoodsListPo> data) {

        this.data = data;
    }

    public void setStatus(String status, String pay_status) {

        this.status = status;
        this.pay_status = pay_status;
    }

    public interface OnItemClickListener {
        //点击事件
        void onItemClick(GoodsListPo goods_po);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public interface checklogistics {
        void setlogisticsParams(GoodsListPo goods_po);

    }

    private checklogistics mChecklogistics;


    public void logisticsParams(checklogistics checksl) {
        this.mChecklogistics = checksl;
    }

    /**
     * Position 0 gets TYPE_TOP and all others TYPE_NORMAL, e.g. three items give 0, 1, 1;
     * RecyclerView recycles holders only within the same type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_NORMAL;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.good_iv)
        ImageView good_iv;
        @BindView(R.id.good_name)
        MyTextView good_name;
        @BindView(R.id.good_count)
        MyTextView good_count;
        @BindView(R.id.good_price)
        MyTextView good_price;

        @BindView(R.id.btn_check_tracking)
        MyButton btn_check_tracking;

        @BindView(R.id.ll_orderdetail)
        LinearLayout ll_orderdetail;



        /**
         * view keeps the row root, assigned before ButterKnife.bind fills the annotated fields
         * through SNOrderDetailAdapter$MyViewHolder_ViewBinding.
         */
        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
