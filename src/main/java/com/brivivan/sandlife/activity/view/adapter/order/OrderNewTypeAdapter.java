/*
 * Renders order actions as a list of styled text labels built from event objects. filterData keeps
 * only events whose name is in a fixed set of action names, in their original order. convert then
 * sets each label's text and picks one of three background and text-color styles by that same
 * name.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewEventPo;

import java.util.ArrayList;
import java.util.List;

public class OrderNewTypeAdapter extends BaseQuickAdapter<OrderNewEventPo, BaseViewHolder> {

    /**
     * Null or empty input is returned as the same reference; other input yields a new list without
     * the events that match no name. Each name test is independent and the names differ, so an
     * event is added at most once: names [detail, share, cancel] give [detail, cancel].
     */
    public static List<OrderNewEventPo> filterData(List<OrderNewEventPo> data) {
        if (data == null || data.isEmpty()) {
            return data;
        }

        List<OrderNewEventPo> result = new ArrayList<>();
        for (OrderNewEventPo po : data) {
            if ("goPay".equals(po.getName())) {
                result.add(po);
            }
            if ("detail".equals(po.getName())) {
                result.add(po);
            }
            if ("logistics".equals(po.getName())) {
                result.add(po);
            }
            if ("logisticsView".equals(po.getName())) {
                result.add(po);
            }
            if ("delivery".equals(po.getName())) {
                result.add(po);
            }
            if ("cancel".equals(po.getName())) {
                result.add(po);
            }
            if ("receiving".equals(po.getName())) {
                result.add(po);
            }

            if ("jumpSeller".equals(po.getName())) {
                result.add(po);
            }

            if ("addressChange".equals(po.getName())) {
                result.add(po);
            }

            if ("afterSales".equals(po.getName())) {
                result.add(po);
            }

            if ("enjoyShowCode".equals(po.getName())) {
                result.add(po);
            }

            // Two names share one check, and either keeps the event.
            if ("boepayUse".equals(po.getName()) || "pujaingRefund".equals(po.getName())) {
                result.add(po);
            }
        }

        return result;
    }

    public OrderNewTypeAdapter() {
        // Hands the row layout to BaseQuickAdapter, which inflates it for each item.
        super(R.layout.item_order_new_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderNewEventPo item) {
        TextView tv = helper.getView(R.id.item_order_new_type_tv);
        tv.setText(item.getText());

        // getName must not be null here, since a switch on a null String throws
        // NullPointerException.
        switch (item.getName()) {
            case "goPay":
            case "receiving":
            // default shares the pay style, so a name without its own case, such as jumpSeller or
            // enjoyShowCode, gets the pay background and text color.
            default:
                // 立即支付 确 定收货
                tv.setBackgroundResource(R.drawable.bg_byf_pay);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            // Placing default above these cases changes nothing: Java picks the matching label and
            // falls to default only when none matches.
            case "cancel":
                // 取消订单
                tv.setBackgroundResource(R.drawable.bg_byf_cancel);
                tv.setTextColor(Color.parseColor("#999999"));
                break;
            case "detail":
            case "logistics":
            case "logisticsView":
            case "delivery":
            case "addressChange":
            case "afterSales":
                // 订单详情 管理地址 申请售后
                tv.setBackgroundResource(R.drawable.bg_byf_detail);
                tv.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }
}
