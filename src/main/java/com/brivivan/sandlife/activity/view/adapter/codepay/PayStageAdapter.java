/*
 * Shows instalment plans as RecyclerView rows and keeps one selected by index in selPosition,
 * which starts at 0 so the first plan is highlighted. Each label joins the per-instalment price,
 * formatted by MoneyUtil.getCurrency, with the instalment count. A tap moves the selection,
 * rebinds every row, then passes the plan and its index to the listener.
 */
package com.brivivan.sandlife.activity.view.adapter.codepay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;
import com.brivivan.sandlife.activity.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class PayStageAdapter extends RecyclerView.Adapter<PayStageAdapter.ViewHolder> {

    private List<RulesPo> mRulesList = new ArrayList<>();

    private PayStageAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Null or empty input is ignored. Unlike PayMethodSelectAdapter, a new list does not reset
     * selPosition, so the previously chosen index carries over.
     */
    public void setData(List<RulesPo> rulesList) {
        if (rulesList != null && rulesList.size() > 0) {
            mRulesList = rulesList;

            notifyDataSetChanged();
        }
    }

    @Override
    public PayStageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_stage_select, parent, false);
        return new PayStageAdapter.ViewHolder(view);
    }

    private int selPosition = 0;

    @Override
    public void onBindViewHolder(PayStageAdapter.ViewHolder holder, final int position) {

        final RulesPo rulesPo = getItem(position);

        // The label reads as price, "*", count and "期", so a count of 3 ends in "*3期". The fixed
        // text below it says the price includes the handling fee.
        holder.tv_name.setText(MoneyUtil.getCurrency(rulesPo.getStage_price()) + "*" + rulesPo.getStage_num() + "期");
        holder.tv_info.setText("含手续费");

        // Sets the root's selected state true only for the chosen row and false for every other,
        // so a reused holder never keeps an old highlight.
        holder.ll_root.setSelected(selPosition == position);

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && mRulesList != null && mRulesList.size() != 0) {

                    RulesPo clickedRule = getItem(position);
                    // selPosition changes before the redraw so the highlight lands on the tapped
                    // row. The listener then gets that same index.
                    selPosition = position;
                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(clickedRule, selPosition);
                }
            }
        });
    }

    public RulesPo getItem(int position) {
        return mRulesList.get(position);
    }

    @Override
    public int getItemCount() {
        return mRulesList != null ? mRulesList.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(RulesPo clickedRule, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout ll_root;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_info)
        TextView tv_info;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(PayStageAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
