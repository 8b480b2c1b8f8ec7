/*
 * Lists DiscountPo coupons and draws each row in one of three modes chosen by type. Mode 0 shows
 * the receive button, mode 1 shows a check mark, and any other value hides both. A single
 * selectedPosition is shared by all rows: setType and setData reset it to the first row, and a tap
 * moves it there and redraws every row. The tapped coupon is then passed to the optional listener.
 * getSel reports the selected coupon only outside mode 0.
 */
package com.brivivan.sandlife.activity.view.adapter.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.common.DiscountPo;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class DetailDiscountAdapter extends RecyclerView.Adapter<DetailDiscountAdapter.ViewHolder> {

    /**
     * Display mode read in onBindViewHolder and getSel; 0 unless setType changes it.
     */
    private int type=0;
    private List<DiscountPo> mGoodsList = new ArrayList<>();
    /**
     * Index of the checked row. A value of -1 makes each row use its own isSelected flag instead,
     * and any other index outside the list leaves every row unchecked.
     */
    private int selectedPosition=0;
    public DetailDiscountAdapter() {
    }
    public void setType(int type) {
        this.type = type;
        this.selectedPosition=0;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show after the next redraw. A
     * null list yields zero items.
     */
    public void setData(List<DiscountPo> goodsList) {
        mGoodsList = goodsList;
        this.selectedPosition=0;
        notifyDataSetChanged();
    }
    /**
     * No bounds check. Any value is stored, and the full redraw clears the mark on the previously
     * checked row.
     */
    public void setSel(int position) {
        this.selectedPosition=position;
        notifyDataSetChanged();
    }
    public int getSelected() {
        return selectedPosition;
    }
    /**
     * Returns null in mode 0 and for an index outside the list. For example, with three coupons,
     * positions -1 and 3 both give null, and position 2 gives the last coupon.
     */
    public DiscountPo getSel() {
        if(type==0){
            return null;
        }
        if(selectedPosition>=0&&mGoodsList.size()>selectedPosition)
            return mGoodsList.get(selectedPosition);
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_discount, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final DiscountPo discountPo = mGoodsList.get(position);

        String dateStr = discountPo.getValidTime();

        viewHolder.tv_type.setText(discountPo.getDiscountUnit());
        viewHolder.tv_price.setText(discountPo.getDiscountValue());
        viewHolder.tv_price.setPadding(0, 0, 0, 0);
        viewHolder.tv_price_info.setText(discountPo.getUseCondition());
        // Defaults to the valid time. It is replaced only when the coupon is unusable and has at
        // least one reason.
        String date = dateStr;
        // a coupon that cannot be used shows its first reason instead of the valid time
        if (!discountPo.isCanUse() && discountPo.getCantUseReason() != null && discountPo.getCantUseReason().size() > 0) {
            date = discountPo.getCantUseReason().get(0);
        }

        viewHolder.tv_title.setText(discountPo.getName());
        viewHolder.tv_date.setText(date);
        // A receivable coupon gets a fixed label and one background. Otherwise the row shows the
        // coupon's own reason text with a different background, and the next line disables the
        // button.
        if (discountPo.isCanReceive()) {
            viewHolder.tv_use.setText("立即领取");
            viewHolder.tv_use.setBackgroundResource(R.drawable.corner_ff1b1b_30);
        } else {
            viewHolder.tv_use.setText(discountPo.getReason());
            viewHolder.tv_use.setBackgroundResource(R.drawable.corner_ff1b1b_20_tr);
        }
        viewHolder.tv_use.setEnabled(discountPo.isCanReceive());


        // The click handler captures this bind's position and coupon. It stays correct because
        // every setSel call redraws all rows. setSel runs before the listener, so a listener that
        // calls getSel already sees the tapped coupon.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSel(position);
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(discountPo);
                }
            }
        });
        // Every branch sets an image because holders are reused, and a skipped branch would keep
        // the previous row's check mark.
        if(position==selectedPosition){
            viewHolder.iv_check.setImageResource(R.mipmap.icon_coup_sel);
        }else if(selectedPosition==-1){
            if(discountPo.isSelected())
                viewHolder.iv_check.setImageResource(R.mipmap.icon_coup_sel);
            else
                viewHolder.iv_check.setImageResource(R.mipmap.icon_coup_sel_n);
        }else{
            viewHolder.iv_check.setImageResource(R.mipmap.icon_coup_sel_n);
        }
        // Visibility is set after the contents, so the mode hides whichever control the current
        // mode does not use.
        if(type==0){
            viewHolder.tv_use.setVisibility(View.VISIBLE);
            viewHolder.iv_check.setVisibility(View.GONE);
        }else if(type==1){
            viewHolder.tv_use.setVisibility(View.GONE);
            viewHolder.iv_check.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_use.setVisibility(View.GONE);
            viewHolder.iv_check.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        return null != mGoodsList ? mGoodsList.size() : 0;
    }


    /**
     * ButterKnife.bind fills the annotated fields through the binding class. view keeps the row
     * root so onBindViewHolder can attach the click handler.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_price)
        MyTextView tv_price;
        @BindView(R.id.tv_price_info)
        TextView tv_price_info;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_use)
        TextView tv_use;
        @BindView(R.id.iv_check)
        ImageView iv_check;
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Optional: the click handler checks it for null before calling it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(DiscountPo po);
    }
}
