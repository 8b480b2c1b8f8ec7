/*
 * Renders shipment tracking entries as a vertical timeline, one item_order_new_express row per
 * entry. convert fills each row's time and text and marks the first row with a red active marker.
 * It hides the connecting line under the last row and shows a title only when the entry has one.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewExpressItemPo;

public class OrderNewLogisticAdapter extends BaseQuickAdapter<OrderNewExpressItemPo, BaseViewHolder> {

    public OrderNewLogisticAdapter() {
        // BaseQuickAdapter inflates this layout for every row.
        super(R.layout.item_order_new_express);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderNewExpressItemPo orderNewExpressPo) {

        ImageView iv_logo = baseViewHolder.getView(R.id.iv_logo);
        TextView tv_logi_time = baseViewHolder.getView(R.id.tv_logi_time);
        View iv_line = baseViewHolder.getView(R.id.iv_line);
        TextView tv_logi_text = baseViewHolder.getView(R.id.tv_logi_text);
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);

        tv_title.setVisibility(View.GONE);

        tv_logi_time.setText(orderNewExpressPo.getLogi_time());
        tv_logi_text.setText(orderNewExpressPo.getLogi_text());
        // Layout position 0 is the top row, so the list is expected to hold the newest entry
        // first.
        if (baseViewHolder.getLayoutPosition() == 0) {
            //第一项
            iv_logo.setImageResource(R.mipmap.icon_logistic_address_s);

            tv_logi_text.setTextColor(Color.parseColor("#CB1212"));
            tv_title.setTextColor(Color.parseColor("#CB1212"));
        } else {
            iv_logo.setImageResource(R.mipmap.icon_logistic_address_n);

            tv_logi_text.setTextColor(Color.parseColor("#333333"));
            tv_title.setTextColor(Color.parseColor("#333333"));
        }

        // getDefItemCount counts data entries only. Example: with 3 entries, the row at position 2
        // hides its line; INVISIBLE keeps the row's width and spacing.
        if (baseViewHolder.getLayoutPosition() == (getDefItemCount() - 1)) {
            //最后一项
            iv_line.setVisibility(View.INVISIBLE);
        } else {
            iv_line.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(orderNewExpressPo.getTitle())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(orderNewExpressPo.getTitle());
        }


        RelativeLayout rl_view = baseViewHolder.getView(R.id.rl_view);
        // Aligning the line's bottom with the text's bottom makes the line grow with multi-line
        // text.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_line.getLayoutParams();
        //竖线底部与物流文字底部对齐
        p.addRule(RelativeLayout.ALIGN_BOTTOM, tv_logi_text.getId());

    }
}
