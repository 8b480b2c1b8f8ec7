/*
 * Shows a product list, each row with name, duration, struck-through plan price, transaction
 * price, stock and a scaled picture. setData replaces the list, and onBindViewHolder fills one
 * row. As a side effect, hasStore writes whether the product is in stock into that product's store
 * field, so the flag is set only on items that have been bound. Tapping a row passes the product
 * to the listener.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ProductPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PJ_MainAdapter extends RecyclerView.Adapter<PJ_MainAdapter.Holder> {

    /**
     * Starts empty, so getItemCount is zero before setData; setData then keeps the caller's list
     * itself.
     */
    private List<PJ_ProductPo> mList = new ArrayList<>();
    /**
     * Product being bound; hasStore writes through it, so it must be assigned before hasStore
     * runs.
     */
    private PJ_ProductPo po;
    private OnItemClickListener onItemClickListener;

    /**
     * Picture width is 120/375 of the display width, in integer math: a 1080-pixel screen gives
     * 1080*120/375 = 345. It is computed once when the adapter is built, so
     * BaseActivity.myActivity must be set by then.
     */
    private final int IMG_WIDTH = Util.getDisplayWidth(BaseActivity.myActivity) * 120 / 375;
    /**
     * Keeps a 120:180 ratio: 345*180/120 = 517.
     */
    private final int IMG_HEIGHT = IMG_WIDTH * 180 / 120;

    public PJ_ProductPo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public PJ_MainAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PJ_MainAdapter.Holder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_pj_main_list, parent, false));
    }


    @Override
    public void onBindViewHolder(PJ_MainAdapter.Holder holder, final int position) {

        po = getItem(position);

        // Size is applied on every bind, so recycled holders always get the same picture size.
        Util.setViewSize(holder.iv, IMG_WIDTH, IMG_HEIGHT);
        holder.tv_name.setText(po.getProductName());
        holder.tv_date.setText(po.getDuration());
        setPlanPrice(holder, po.getPlanAmt());
        holder.tv_trans.setText(po.getTransAmt());
        hasStore(holder, po.getInventory());

        // The listener is called without a null check, so it must be set before any row is tapped;
        // the position captured at bind time picks the product.
        holder.view.setOnClickListener(view -> onItemClickListener.onItemClick(getItem(position)));
    }


    //计算原价渲染
    private void setPlanPrice(PJ_MainAdapter.Holder holder, String price) {
        // A price of "199" shows as ¥199/张.
        holder.tv_plan.setText(String.format("¥%s/张", price));
        // Strikes the plan price through, as the crossed-out original next to the transaction
        // price.
        holder.tv_plan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void hasStore(PJ_MainAdapter.Holder holder, String inventory) {
        int num = 0;
        try {
            // Text that is not a whole number, including null or empty, leaves num at 0, so such a
            // row shows as sold out.
            num = Integer.parseInt(inventory);
        } catch (Exception e) {

        }
        holder.tv_store.setText(String.format("库存:%s", num));
        // "3" hides the sold-out overlay, keeps the buy label opaque and sets store true; "0" or
        // "-1" shows the overlay, dims the label to half and sets store false.
        if (num > 0) {
            holder.ll_soldOut.setVisibility(View.GONE);
            holder.tv_buy.setAlpha(1);
            po.store = true;
        } else {
            holder.ll_soldOut.setVisibility(View.VISIBLE);
            holder.tv_buy.setAlpha(0.5f);
            po.store = false;
        }
    }

    public void setData(List<PJ_ProductPo> data) {
        mList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id changes whenever items move.
        return position;
    }

    public interface OnItemClickListener {
        public void onItemClick(PJ_ProductPo po);
    }

    //////////////////////////////////////////////////////////////////////  View
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pj_main_list_name)
        TextView tv_name;

        @BindView(R.id.item_pj_main_list_pic)
        ImageView iv;

        @BindView(R.id.item_pj_main_list_date)
        TextView tv_date;

        @BindView(R.id.item_pj_main_list_plan)
        TextView tv_plan;

        @BindView(R.id.item_pj_main_list_trans)
        TextView tv_trans;

        @BindView(R.id.item_pj_main_list_soldOut)
        LinearLayout ll_soldOut;

        @BindView(R.id.item_pj_main_list_store)
        TextView tv_store;

        @BindView(R.id.item_pj_main_list_buy)
        TextView tv_buy;

        /**
         * Root view of the row, kept so the whole row can take clicks.
         */
        View view;

        Holder(View view) {
            super(view);
            this.view = view;
            // ButterKnife.bind fills the @BindView fields; they stay null until it returns.
            ButterKnife.bind(this, view);
        }
    }
}
