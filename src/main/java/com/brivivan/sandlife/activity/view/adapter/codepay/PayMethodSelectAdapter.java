/*
 * Lists pay methods as RecyclerView rows with a single check mark, tracking the chosen row by
 * index in selPosition. setData makes the last entry the chosen one. A tap moves selPosition to
 * the tapped row, redraws all rows, then gives the item's pay id and index to the listener. Rows
 * whose pay id equals PayType.TYPE_STAGE_PAY also show an extra info line.
 */
package com.brivivan.sandlife.activity.view.adapter.codepay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.model.po.scanpay.PayTypePo;
import com.brivivan.sandlife.activity.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class PayMethodSelectAdapter extends RecyclerView.Adapter<PayMethodSelectAdapter.ViewHolder> {

    private List<PayTypePo> mPayTypePoList = new ArrayList<>();

    private PayMethodSelectAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * A null or empty list leaves both the old rows and the old selection as they were.
     */
    public void setData(List<PayTypePo> payTypePoList) {
        if (payTypePoList != null && payTypePoList.size() > 0) {
            mPayTypePoList = payTypePoList;
            // the last entry starts out selected
            selPosition = payTypePoList.size()-1;
            notifyDataSetChanged();
        }
    }

    @Override
    public PayMethodSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_method_select, parent, false);
        return new PayMethodSelectAdapter.ViewHolder(view);
    }

    /**
     * Index of the checked row. It is 0 before any setData, and setData sets it to size minus 1,
     * so three entries give index 2.
     */
    private int selPosition = 0;

    @Override
    public void onBindViewHolder(PayMethodSelectAdapter.ViewHolder holder, final int position) {

        final PayTypePo payTypePo = getItem(position);

        holder.mtv_name.setText(payTypePo.getPay_type());

        SpUtil.getInstance().get("codePayType", "0016");
        if (position == selPosition) {
            holder.checkIv.setVisibility(View.VISIBLE);
        } else
            holder.checkIv.setVisibility(View.INVISIBLE);

        // GONE rather than INVISIBLE, so rows that are not the stage type give no space to the
        // info line.
        if(PayType.TYPE_STAGE_PAY.equals(payTypePo.getPay_id())){
            holder.mtv_name_info.setVisibility(View.VISIBLE);
        }else {
            holder.mtv_name_info.setVisibility(View.GONE);
        }

        // The chosen row gets checkbox_pre and every other row gets checkbox. Both cases are set
        // on each bind because holders are reused across positions.
        if(selPosition==position){
            holder.checkIv.setImageResource(R.mipmap.checkbox_pre);
        }else {
            holder.checkIv.setImageResource(R.mipmap.checkbox);
        }

        holder.typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when no listener is set or the list is empty.
                if (mOnItemClickListener != null && mPayTypePoList != null && mPayTypePoList.size() != 0) {

                    PayTypePo clickPayType = getItem(position);
                    // selPosition has to change before notifyDataSetChanged so the redraw puts the
                    // mark on this row. The listener then receives that same index.
                    selPosition = position;
                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(clickPayType.getPay_id(),selPosition);
                }
            }
        });
    }

    public PayTypePo getItem(int position) {
        return mPayTypePoList.get(position);
    }

    @Override
    public int getItemCount() {
        return mPayTypePoList != null ? mPayTypePoList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_type)
        RelativeLayout typeRl;
        @BindView(R.id.mtv_name)
        TextView mtv_name;
        @BindView(R.id.mtv_name_info)
        TextView mtv_name_info;
        @BindView(R.id.iv_check)
        ImageView checkIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(PayMethodSelectAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(String clickPayType,int position);
    }
}
