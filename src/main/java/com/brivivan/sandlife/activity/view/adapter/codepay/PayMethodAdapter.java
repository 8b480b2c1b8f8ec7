/*
 * Shows pay types as RecyclerView rows, each with a name, an optional amount, an icon and a check
 * mark. The selection is not kept in the adapter; every bind reads it from SpUtil under
 * "codePayType". A row tap writes the tapped id to that key, redraws all rows so the mark moves,
 * then passes the item to the listener. setData replaces the list, and taps do nothing until a
 * listener is set.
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
import com.brivivan.sandlife.activity.scan.PayTypePo;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData; after setData it holds the caller's
     * list object itself.
     */
    private List<PayTypePo> mPayTypePoList = new ArrayList<>();

    private PayMethodAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * A null or empty list is ignored and the previous rows stay, so this method cannot clear the
     * list.
     */
    public void setData(List<PayTypePo> payTypePoList) {
        if (payTypePoList != null && payTypePoList.size() > 0) {
            mPayTypePoList = payTypePoList;
            notifyDataSetChanged();
        }
    }

    @Override
    public PayMethodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, parent, false);
        return new PayMethodAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayMethodAdapter.ViewHolder holder, final int position) {

        final PayTypePo payTypePo = getItem(position);

        holder.typeTv.setText(payTypePo.getName());
        // A blank amount makes the label INVISIBLE, which keeps its space, and empties the amount
        // text so a reused holder shows no old value.
        if (StringUtil.isBlank(payTypePo.getMoney())) {
            holder.moneyLabelTv.setVisibility(View.INVISIBLE);
            holder.moneyTv.setText("");
        } else {
            holder.moneyLabelTv.setVisibility(View.VISIBLE);
            holder.moneyTv.setText(payTypePo.getMoney());
        }

        // Only ids "0016" and "0049" set an image here, and both get the same common icon.
        String payType = payTypePo.getId();
        if ("0016".equals(payType)) {
            holder.typeIv.setImageResource(R.mipmap.icon_paytype_common);
        } else if ("0049".equals(payType)) {
            holder.typeIv.setImageResource(R.mipmap.icon_paytype_common);
        }

        // the stored pay type, defaulting to "0016", is the checked one
        String codePayType = SpUtil.getInstance().get("codePayType", "0016");
        if (codePayType.equalsIgnoreCase(payType))
            holder.checkIv.setVisibility(View.VISIBLE);
        else
            holder.checkIv.setVisibility(View.INVISIBLE);

        holder.typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when no listener is set or the list is empty.
                if (mOnItemClickListener != null && mPayTypePoList != null && mPayTypePoList.size() != 0) {

                    PayTypePo clickPayType = getItem(position);
                    // The id must be stored before notifyDataSetChanged because each rebind reads
                    // it back. For example, tapping the "0049" row unchecks the default "0016" row
                    // and checks the tapped one.
                    SpUtil.getInstance().put("codePayType", clickPayType.getId());

                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(clickPayType);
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
        @BindView(R.id.iv_type)
        ImageView typeIv;
        @BindView(R.id.tv_type)
        TextView typeTv;
        @BindView(R.id.tv_money_label)
        TextView moneyLabelTv;
        @BindView(R.id.tv_money)
        TextView moneyTv;
        @BindView(R.id.iv_check)
        ImageView checkIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(PayMethodAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(PayTypePo clickPayType);
    }
}
