/*
 * Lists electronic-coupon orders in a RecyclerView and turns each order's status into the visible
 * action buttons. setData replaces the list. onBindViewHolder fills in the order id, coupon icon
 * and name, price, quantity, total and use time, then picks a button set from getCustomStatu
 * through the show* helpers. The buttons and the row itself get listeners from getListener, which
 * report the order plus a TYPE_* string to the OnItemClickListener. The coupon id chooses both the
 * icon and the name prefix through the CP_* constants.
 */
package com.brivivan.sandlife.activity.view.adapter.baoyifu;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.byf.ByfOrderPo;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

public class ByfOrderAdapter extends RecyclerView.Adapter<ByfOrderAdapter.MyViewHolder> {

    private List<ByfOrderPo> mData;

    /**
     * Holds the order bound most recently. Each onBindViewHolder call overwrites it, so it matches
     * a row only while that call runs.
     */
    private ByfOrderPo mOrderPo;

    //电子券类型
    private final String CP_NORMAL = "241"; //全商户型
    private final String CP_SHOP = "287"; //商超专用型
    private final String CP_PLUS = "286"; //Plus型

    /**
     * These strings are what OnItemClickListener receives as type, and they tell the receiver
     * which control was tapped.
     */
    public static final String TYPE_PAY = "pay"; //去付款
    public static final String TYPE_CANCEL = "cancel"; //取消
    public static final String TYPE_BUY = "buy"; //再次购买
    public static final String TYPE_USE = "use"; //去使用
    public static final String TYPE_DETAIL = "view"; //详情

    /**
     * Requires a list from setData and an index inside it. getItemCount is 0 until then, so no row
     * is bound earlier.
     */
    public ByfOrderPo getItem(int i) {
        return mData.get(i);
    }

    public void setData(List<ByfOrderPo> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_byf_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        mOrderPo = getItem(position);
        if (mOrderPo != null) {
            holder.tv_order_id.setText(mOrderPo.getOrder_id());
            // Both the icon and the name come from getCashcoupon_id. A null or unrecognised id
            // falls back to the all-merchant icon byf_hc1 and the matching name.
            holder.iv_img.setImageResource(parseIconRes(mOrderPo.getCashcoupon_id()));
            String face = MoneyUtil.getDecimalFormat(mOrderPo.getFace_amount());
            if (StringUtil.isNotBlank(face)) {
                // For example, a CP_SHOP order whose face amount formats to "50" reads
                // 宝易付商超专用型50电子券. When the formatted amount is blank, the name is not set.
                holder.tv_coupon_name.setText(parseCouponName(mOrderPo.getCashcoupon_id()) + face + "电子券");
            }
            holder.tv_coupon_price.setText(MoneyUtil.getCurrency(mOrderPo.getPrice()));
            if (StringUtil.isNotBlank(mOrderPo.getNum())) {
                holder.tv_coupon_count.setText("X " + mOrderPo.getNum());
            }
            holder.tv_total_amt.setText(MoneyUtil.getCurrency(mOrderPo.getTotal_amount()));

            //填充使用时间
            if(!TextUtils.isEmpty(mOrderPo.getUse_time())){
                holder.tv_use_time.setText(mOrderPo.getUse_time());
            }else{
                // Cleared explicitly because rows are recycled and would otherwise show an earlier
                // order's use time.
                holder.tv_use_time.setText("");
            }


            String customStatu = mOrderPo.getCustomStatu();
            if (StringUtil.isNotBlank(customStatu)) {
                String customStatuDesc  = mOrderPo.getCustomStatuDesc();

                holder.tv_order_state.setText(customStatuDesc);
                // Full opacity and enabled state are restored before the switch because a recycled
                // row may have been dimmed by an unclickable finish_not_use order. Only that case
                // turns them off again.
                holder.tv_use.setAlpha(1f);
                holder.tv_use.setEnabled(true);
                holder.ll_item.setEnabled(true);

                // Statuses map to controls as follows: no_pay shows cancel and pay, cancel shows
                // buy, and finish_not_use shows use. send_code_fail, finish_used and unknow hide
                // the whole operation row. Any other value leaves visibility as it was.
                switch (customStatu) {
                    case "no_pay": // 待付款
                        showNoPay(holder);
                        break;
                    case "cancel": //已取消
                        showCancel(holder);
                        break;
                    case "finish_not_use": // 交易完成且未使用
                        showNotUse(holder);

                        //按可点击状态设置去使用按钮和条目
                        if(!mOrderPo.isClick_status()){
                            holder.tv_use.setAlpha(0.4f);
                            holder.tv_use.setEnabled(false);
                            holder.ll_item.setEnabled(false);
                        }else {
                            holder.tv_use.setAlpha(1f);
                            holder.tv_use.setEnabled(true);
                            holder.ll_item.setEnabled(true);
                        }
                    break;
                    case "send_code_fail": //失败状态
                    case "finish_used": //交易完成并已使用
                    case "unknow": //已完成处理中展示已完成
                        showUsed(holder);
                        break;
                    default:
                        break;
                }
            }
        }

        // Listeners are attached even when the order is null. In that case the null check in
        // getListener makes taps do nothing.
        holder.tv_cancel.setOnClickListener(getListener(position));
        holder.tv_pay.setOnClickListener(getListener(position));
        holder.tv_use.setOnClickListener(getListener(position));
        holder.tv_buy.setOnClickListener(getListener(position));
        holder.ll_item.setOnClickListener(getListener(position));
    }

    /**
     * Each call builds a new listener that looks the order up again at click time, using the
     * position captured here. It maps the tapped view's id to a TYPE_* string, and with no
     * OnItemClickListener set the tap is ignored.
     */
    private View.OnClickListener getListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ByfOrderPo po = getItem(position);
                if (po != null && onItemClickListener != null) {
                    switch (v.getId()) {
                        case R.id.tv_cancel: //取消
                            onItemClickListener.onItemClick(po, TYPE_CANCEL);
                            break;
                        case R.id.tv_pay: //去付款
                            onItemClickListener.onItemClick(po, TYPE_PAY);
                            break;
                        case R.id.tv_buy: //再次购买
                            onItemClickListener.onItemClick(po, TYPE_BUY);
                            break;
                        case R.id.tv_use: //去使用
                            onItemClickListener.onItemClick(po, TYPE_USE);
                            break;
                        case R.id.ll_item: //详情
                            onItemClickListener.onItemClick(po, TYPE_DETAIL);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Status text in #999999 with no operation row, used for finished, failed and in-process
     * orders.
     */
    private void showUsed(MyViewHolder holder) {
        holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
        holder.ll_operate.setVisibility(View.GONE);
    }

    private void showNotUse(MyViewHolder holder) {
        holder.tv_order_state.setTextColor(Color.parseColor("#FF4400"));
        holder.ll_operate.setVisibility(View.VISIBLE);
        holder.tv_cancel.setVisibility(View.GONE);
        holder.tv_pay.setVisibility(View.GONE);
        holder.tv_buy.setVisibility(View.GONE);
        holder.tv_use.setVisibility(View.VISIBLE);
    }

    /**
     * Status text in #999999 with only the buy-again button shown.
     */
    private void showCancel(MyViewHolder holder) {
        holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
        holder.ll_operate.setVisibility(View.VISIBLE);
        holder.tv_cancel.setVisibility(View.GONE);
        holder.tv_pay.setVisibility(View.GONE);
        holder.tv_buy.setVisibility(View.VISIBLE);
        holder.tv_use.setVisibility(View.GONE);
    }

    /**
     * Status text in #FF4400 with the cancel and pay buttons shown, the only state that shows two
     * actions.
     */
    private void showNoPay(MyViewHolder holder) {
        holder.tv_order_state.setTextColor(Color.parseColor("#FF4400"));
        holder.ll_operate.setVisibility(View.VISIBLE);
        holder.tv_cancel.setVisibility(View.VISIBLE);
        holder.tv_pay.setVisibility(View.VISIBLE);
        holder.tv_buy.setVisibility(View.GONE);
        holder.tv_use.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_item) LinearLayout ll_item;
        @BindView(R.id.tv_order_id) TextView tv_order_id;
        @BindView(R.id.tv_order_state) TextView tv_order_state;
        @BindView(R.id.iv_img) ImageView iv_img;
        @BindView(R.id.tv_coupon_name) TextView tv_coupon_name;
        @BindView(R.id.tv_coupon_price) TextView tv_coupon_price;
        @BindView(R.id.tv_coupon_count) TextView tv_coupon_count;
        @BindView(R.id.tv_total_amt) TextView tv_total_amt;
        @BindView(R.id.ll_operate) LinearLayout ll_operate;
        @BindView(R.id.tv_cancel) TextView tv_cancel;
        @BindView(R.id.tv_pay) TextView tv_pay;
        @BindView(R.id.tv_buy) TextView tv_buy;
        @BindView(R.id.tv_use) TextView tv_use;
        @BindView(R.id.tv_use_time) TextView tv_use_time;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * CP_SHOP maps to byf_hc2, CP_PLUS to byf_hc3, and anything else, including null, to byf_hc1.
     * The constant comes first in equals, so a null id does not throw.
     */
    private int parseIconRes(String id) {
        if (CP_SHOP.equals(id)) {
            return R.mipmap.byf_hc2;
        } else if (CP_PLUS.equals(id)) {
            return R.mipmap.byf_hc3;
        } else {
            return R.mipmap.byf_hc1;
        }
    }

    /**
     * Uses the same ids as parseIconRes to choose the name prefix, with the all-merchant name as
     * the fallback.
     */
    private String parseCouponName(String id) {
        if (CP_SHOP.equals(id)) {
            return "宝易付商超专用型";
        } else if (CP_PLUS.equals(id)) {
            return "宝易付全商户Plus型";
        } else {
            return "宝易付全商户型";
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ByfOrderPo po, String type);
    }

    /**
     * Can be set before or after binding, because the listeners from getListener read
     * onItemClickListener only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private OnItemClickListener onItemClickListener;
}
