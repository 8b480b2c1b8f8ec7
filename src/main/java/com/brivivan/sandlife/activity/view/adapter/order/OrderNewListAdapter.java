/*
 * Renders a list of orders as RecyclerView rows and turns taps on them into callbacks to the host.
 * setData swaps in the list; onBindViewHolder then fills one row with the order id, an optional
 * multi-package tip, either one good or a horizontal strip of goods icons with a summed count, the
 * amount, seller, a compensation notice, the status colour and a strip of action buttons built
 * from the order's events. Row and goods taps reach onItemClickListener as synthetic TYPE_DETAIL
 * events, and button taps pass the real event. Taps on the compensation area go to
 * onItemViewClickListener instead. Inflation and layout managers use the static
 * BaseActivity.myActivity as context, so it must be set while rows are created or bound.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderGoodNewPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewEventPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewItemPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewMultiPackageTipPo;
import com.brivivan.sandlife.activity.model.po.scanpay.CompensationBean;
import com.brivivan.sandlife.activity.model.po.scanpay.PayHelpPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.RoundedCornerTransform;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 新订单列表
 */
public class OrderNewListAdapter extends RecyclerView.Adapter<OrderNewListAdapter.MyViewHolder> {

    /**
     * Null until setData is called, in which case getItemCount reports zero rows; the list passed
     * in is kept by reference, not copied.
     */
    private List<OrderNewItemPo> mData;
    //事件点击
    private OnItemClickListener onItemClickListener;
    //交互点击
    private OnItemViewClickListener onItemViewClickListener;

    //事件标签
    public static final String TYPE_PAY = "goPay";
    /**
     * Public names for order event kinds; within this adapter only TYPE_DETAIL is ever set, on
     * events it creates itself for row and goods taps.
     */
    public static final String TYPE_USE = "receiving";
    public static final String TYPE_AFTER_SALES = "afterSales";
    public static final String TYPE_LOGISTICS = "logistics";
    public static final String TYPE_LOGISTICS_LIST = "logisticsView";
    public static final String TYPE_DETAIL = "detail";
    //取消事件
    public static final String TYPE_CANCEL = "cancel";
    public static final String TYPE_JUMP_SELLER = "jumpSeller";
    public static final String TYPE_ENJOY_SHOW_CODE = "enjoyShowCode";

    public static final String TYPE_DELIVERY = "delivery";

    public static final String TYPE_ADDRESS_CHANGE = "addressChange";

    /**
     * Needs mData to be set; a position outside the list throws IndexOutOfBoundsException.
     */
    public OrderNewItemPo getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notifications.
     */
    public void setData(List<OrderNewItemPo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View inflate = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_order_new, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A null entry skips all filling below, so the recycled views keep their previous content;
        // only the click listeners at the end are set.
        OrderNewItemPo mOrderPo = getItem(position);

        if (mOrderPo != null) {

            holder.tv_order_id.setText(mOrderPo.getOrder_id());

            // Holders are recycled, so the tip and both goods layouts are hidden first and each
            // branch below turns on only the one that applies to this order.
            holder.ll_multi_package.setVisibility(View.GONE);
            holder.rv_good.setVisibility(View.GONE);
            holder.ll_good_one.setVisibility(View.GONE);

            final OrderNewMultiPackageTipPo orderNewMultiPackagePo = mOrderPo.getTopTip();
            // The tip shows only when present and valid; its event must then be non-null, since
            // its text is read here.
            if (orderNewMultiPackagePo != null && orderNewMultiPackagePo.getValid()) {
                holder.ll_multi_package.setVisibility(View.VISIBLE);
                holder.tv_multi_package_title.setText(orderNewMultiPackagePo.getMsg());
                holder.tv_multi_package_info.setText(orderNewMultiPackagePo.getSubMsg());
                holder.tv_multi_package_detail.setText(orderNewMultiPackagePo.getEvent().getText());
            }

            // Set on every bind so a recycled holder fires for the order now shown; the tap needs
            // the tip and its event to be non-null for this order.
            holder.tv_multi_package_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(mOrderPo, orderNewMultiPackagePo.getEvent());
                }
            });


            // Runs only when the order has at least one good.
            if (null != mOrderPo.getGoodsList() && mOrderPo.getGoodsList().size() > 0) {

                //商品数量

                int total = 0;
                // Sums the per-good quantity strings, skipping empty ones; a non-numeric value
                // throws NumberFormatException. Example: nums "2", "" and "3" give total 5 and the
                // text 共5件.
                for (OrderGoodNewPo orderGoodPo : mOrderPo.getGoodsList()) {
                    if (!TextUtils.isEmpty(orderGoodPo.getNums())) {
                        total += Integer.valueOf(orderGoodPo.getNums());
                    }
                }
                holder.tv_count.setText("共" + total + "件");


                // Exactly one good uses the single layout with picture and name; two or more use
                // the horizontal icon strip.
                if (mOrderPo.getGoodsList().size() == 1) {
                    holder.ll_good_one.setVisibility(View.VISIBLE);
                    OrderGoodNewPo orderGoodNewPo = mOrderPo.getGoodsList().get(0);
                    // 6 dp corner radius on all four corners; the default recommend image shows
                    // until the picture loads or if it fails.
                    RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(BaseActivity.myActivity, Util.dp2Px(BaseActivity.myActivity, 6.0F));
                    roundedCornerTransform.setRounded(true, true, true, true);
                    GlideUtil.loadImage(holder.iv_img, orderGoodNewPo.getImg(), R.mipmap.img_recommend_default, roundedCornerTransform);
                    holder.tv_title.setText(orderGoodNewPo.getName());
                } else {

                    holder.rv_good.setVisibility(View.VISIBLE);
                    // A new icon adapter and layout manager are made on each bind, replacing
                    // whatever the recycled holder had.
                    OrderNewGoodIconAdapter orderNewGoodIconAdapter = new OrderNewGoodIconAdapter(mOrderPo.getGoodsList());
                    holder.rv_good.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, LinearLayoutManager.HORIZONTAL, false));
                    holder.rv_good.setAdapter(orderNewGoodIconAdapter);
                    //商品点击事件
                    orderNewGoodIconAdapter.setOnItemClickListener(new OrderNewGoodIconAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(OrderGoodNewPo orderGoodNewPo) {
                            // An icon tap is reported as a detail event for the whole order; which
                            // good was tapped is not passed on.
                            OrderNewEventPo orderNewEventPo = new OrderNewEventPo();
                            orderNewEventPo.setName(TYPE_DETAIL);
                            onItemClickListener.onItemClick(mOrderPo, orderNewEventPo);
                        }
                    });
                }
            }

            holder.tv_total_amt.setText(MoneyUtil.getCurrency(mOrderPo.getTotal_amount()));
            holder.tv_tag.setText(mOrderPo.getSeller_name());


            // 0成功 1 失败 2处理中 3 需要打款
            CompensationBean compensationBean = mOrderPo.getCompensationBean();
            // The notice is hidden when there is no compensation or its id is empty.
            if (compensationBean == null || TextUtils.isEmpty(compensationBean.getId())) {
                holder.compensate_ll.setVisibility(View.GONE);
            } else {
                int status;
                // Maps the status string onto the codes in the comment above; any other string
                // becomes -1, which no case below handles.
                switch (compensationBean.getStatus()) {
                    case "processing":
                        status = 2;
                        break;
                    case "success":
                        status = 0;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "needPay":
                        status = 3;
                        break;
                    default:
                        status = -1;
                        break;
                }
                switch (status) {
                    // Success, fail and needPay share the "merchant paid you" wording; processing
                    // gets the pending wording.
                    case 0:
                    case 1:
                    case 3:
                        String info = "因本次体验不佳，商家向您打款" + compensationBean.getCompensation_amount() + "元";
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(info);
                        // The fixed prefix 因本次体验不佳，商家向您打款 is 14 characters, so the red span starts
                        // right after it and covers just the amount. Example: amount "5.00"
                        // colours characters 14 to 17.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1B1B")), 14, 14 + compensationBean.getCompensation_amount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.compensate_info_tv.setText(spannableString);
                        break;
                    case 2:
                        String info2 = "您有一笔" + compensationBean.getCompensation_amount() + "元的赔付款待确认";
                        SpannableStringBuilder spannableString2 = new SpannableStringBuilder(info2);
                        // The prefix 您有一笔 is 4 characters, so the span covers the amount. Example:
                        // amount "12.5" colours characters 4 to 7.
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1B1B")), 4, 4 + compensationBean.getCompensation_amount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.compensate_info_tv.setText(spannableString2);
                        break;
                }
                holder.compensate_ll.setVisibility(View.VISIBLE);
            }

            ((View) holder.iv_sand_help.getParent()).setVisibility(View.GONE);
            // The help icon's parent is hidden just above and shown again only for 待支付 orders that
            // carry a tip.
            if (TextUtils.isEmpty(mOrderPo.getStatus())) {
                holder.tv_order_state.setVisibility(View.GONE);
                holder.ll_operate.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_order_state.setText(mOrderPo.getStatus());
                holder.tv_order_state.setVisibility(View.VISIBLE);
                holder.ll_operate.setVisibility(View.VISIBLE);
                // Statuses are matched by their exact display text; 待支付 and 已退款 are red #FF1B1B,
                // and every other text, known or not, is grey #999999.
                if ("待支付".equals(mOrderPo.getStatus())) {

                    holder.tv_order_state.setTextColor(Color.parseColor("#FF1B1B"));
                    if (mOrderPo.getTip() != null) {
                        ((View) holder.iv_sand_help.getParent()).setVisibility(View.VISIBLE);
                        GlideUtil.loadImage(holder.iv_sand_help, mOrderPo.getTip().getImg(), R.mipmap.icon_pay_help);
                    }

                } else if ("已取消".equals(mOrderPo.getStatus())) {

                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));

                } else if ("已退款".equals(mOrderPo.getStatus())) {
                    holder.tv_order_state.setTextColor(Color.parseColor("#FF1B1B"));

                } else if ("已支付".equals(mOrderPo.getStatus())) {
                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));

                } else if ("已完成".equals(mOrderPo.getStatus())) {
                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));

                } else if ("已发货".equals(mOrderPo.getStatus())) {
                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));

                } else {
                    holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
                }
            }

            // Reset unconditionally, so the button strip's final visibility depends only on
            // whether the order has events, not on the status branch above; INVISIBLE keeps its
            // space in the row.
            holder.ll_operate.setVisibility(View.INVISIBLE);

            if (mOrderPo.getEvents() != null && mOrderPo.getEvents().size() > 0) {
                //显示按钮
                holder.ll_operate.setVisibility(View.VISIBLE);

                // The buttons are the order's events after OrderNewTypeAdapter.filterData, held in
                // a fresh adapter each bind.
                final OrderNewTypeAdapter orderNewTypeAdapter = new OrderNewTypeAdapter();
                holder.rv_order_type.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, LinearLayoutManager.HORIZONTAL, false));
                holder.rv_order_type.setAdapter(orderNewTypeAdapter);
                orderNewTypeAdapter.setNewInstance(OrderNewTypeAdapter.filterData(mOrderPo.getEvents()));
                orderNewTypeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // A button tap passes the event at the tapped position together with this
                        // row's order.
                        OrderNewEventPo orderNewEventPo = orderNewTypeAdapter.getItem(position);
                        onItemClickListener.onItemClick(mOrderPo, orderNewEventPo);
                    }
                });
            }
        }
        // Both views share getListener, which branches on the tapped view's id.
        holder.ll_item.setOnClickListener(getListener(position));
        holder.compensate_ll.setOnClickListener(getListener(position));

        // Opens the tip's page by its url and title; returns quietly when the row has no order or
        // no tip.
        holder.iv_sand_help.setOnClickListener(v -> {

            if (mOrderPo == null) return;

            PayHelpPo tip = mOrderPo.getTip();
            if (tip == null) return;

            BaseWebActivity.startWebActivity(tip.getUrl(), tip.getTitle());
        });

    }


    /**
     * The position is fixed at bind time and the order is looked up again on each tap. A tap is
     * dropped when that entry is null or onItemClickListener is unset, and this holds for the
     * compensation branch too, even though it calls the other listener.
     */
    private View.OnClickListener getListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderNewItemPo mOrderPo = getItem(position);

                if (mOrderPo == null) {
                    return;
                }

                if (onItemClickListener == null)
                    return;

                switch (v.getId()) {
                    case R.id.ll_item: {
                        OrderNewEventPo orderNewEventPo = new OrderNewEventPo();
                        orderNewEventPo.setName(TYPE_DETAIL);
                        onItemClickListener.onItemClick(mOrderPo, orderNewEventPo);
                        break;
                    }
                    case R.id.compensate_ll://赔付
                        // Type "0" marks a tap on the compensation area; onItemViewClickListener
                        // must be set by then.
                        onItemViewClickListener.onItemClick("0", mOrderPo);
                        break;


                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.onItemViewClickListener = itemViewClickListener;
    }

    //事件点击
    public interface OnItemClickListener {
        /**
         * Receives the order and the event to act on, either one from the order's own list or a
         * TYPE_DETAIL event made here.
         */
        void onItemClick(OrderNewItemPo orderNewItemPo, OrderNewEventPo orderNewEventPo);
    }

    //交互点击
    public interface OnItemViewClickListener {
        void onItemClick(String type, OrderNewItemPo orderNewItemPo);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_order_type)
        RecyclerView rv_order_type;

        @BindView(R.id.compensate_ll)
        LinearLayout compensate_ll;
        @BindView(R.id.compensate_info_tv)
        TextView compensate_info_tv;
        @BindView(R.id.ll_operate)
        LinearLayout ll_operate;
        @BindView(R.id.tv_total_amt)
        TextView tv_total_amt;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_img)
        RoundImageView iv_img;
        @BindView(R.id.ll_good_one)
        LinearLayout ll_good_one;
        @BindView(R.id.tv_order_state)
        TextView tv_order_state;
        @BindView(R.id.rv_good)
        RecyclerView rv_good;
        @BindView(R.id.tv_order_id)
        TextView tv_order_id;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_sand_help)
        ImageView iv_sand_help;

        @BindView(R.id.ll_order_multi_package)
        LinearLayout ll_multi_package;
        @BindView(R.id.tv_order_multi_package_title)
        TextView tv_multi_package_title;
        @BindView(R.id.tv_order_multi_package_info)
        TextView tv_multi_package_info;
        @BindView(R.id.tv_order_multi_package_detail)
        TextView tv_multi_package_detail;

        MyViewHolder(View itemView) {
            super(itemView);
            // The returned unbinder is not kept, so the fields stay bound for the holder's whole
            // life.
            ButterKnife.bind(this, itemView);
        }
    }
}
