/*
 * Displays a list of ticket orders in a RecyclerView and reports user actions on each row to a
 * registered callback. onCreateViewHolder inflates a row layout whose views the holder binds
 * through ButterKnife; onBindViewHolder fills the row text from the order at that position and
 * chooses which action buttons appear from the order's status string. Each button, and the row
 * itself, forwards the order plus one of the TYPE_ constants to the listener, so the listener
 * decides what pay, cancel, refund, exchange or view means. setData replaces the backing list and
 * redraws all rows.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

public class PJ_OrderListAdapter extends RecyclerView.Adapter<PJ_OrderListAdapter.MyViewHolder>
{
    /**
     * Action codes passed as the second argument of OnItemClickListener.onItemClick; listeners
     * compare against these values.
     */
    public final static String TYPE_PAY = "pay";
    public final static String TYPE_CANCEL = "cancel";
    public final static String TYPE_EXCHANGE = "exchange";
    public final static String TYPE_REFUND = "refund";
    public final static String TYPE_VIEW = "view";
    
    private final Activity activity;
    /**
     * Order most recently bound; every onBindViewHolder call overwrites it, so it only holds the
     * last row bound, not the order of any particular row.
     */
    private PJOrderPo po;
    private List<PJOrderPo> data;

    public PJ_OrderListAdapter(Activity activity, List<PJOrderPo> data)
    {
        this.activity = activity;
        // The list must be non-null from here on, since getItemCount reads its size.
        this.data = data;
    }
    
    public PJOrderPo getItem(int pos)
    {
        // Throws when pos is outside the current list.
        return data.get(pos);
    }
    
    public void setData(List<PJOrderPo> data)
    {
        // Stores the given list reference itself; later edits by the caller are shown only after
        // another notify call.
        this.data = data;
        notifyDataSetChanged();
    }
    
    @Override
    public PJ_OrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates from the shared BaseActivity.myActivity context rather than the activity passed
        // to the constructor; attachToRoot is false because the RecyclerView adds the row itself.
        return new PJ_OrderListAdapter.MyViewHolder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_pj_order_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PJ_OrderListAdapter.MyViewHolder holder, int position)
    {
        po = getItem(position);
        // A null entry leaves the row's text and button visibility as they were for whatever order
        // this recycled holder showed before; the click listeners below are still set.
        if (po != null)
        {
            holder.tv_order_number.setText("订单编号："+po.getOrder_id());
            final String status = po.getStatus();
            // With a blank status neither the status text nor the button bar is updated for this
            // row.
            if (StringUtil.isNotBlank(status))
            {
                holder.tv_order_status.setText(po.getStatus_desc());
                // Statuses map to button sets: nopay shows cancel and pay, exchange shows refund
                // and exchange, fail shows refund only when the pay status is "1"; every other
                // value, including unknown ones, hides the whole bar.
                switch (status)
                {
                    case "active":
                        showNothingOptBtn(holder);
                        break;
                    case "nopay":
                        showCancelAndPay(holder);
                        break;
                    case "refunding":
                        showNothingOptBtn(holder);
                        break;
                    case "refund":
                        showNothingOptBtn(holder);
                        break;
                    case "fullrefund":
                        showNothingOptBtn(holder);
                        break;
                    case "exchange":
                        showRefundAndExchange(holder);
                        break;
                    case "fail":
                        // The pay status must be non-null here, because equals is called on it
                        // directly.
                        if (po.getPay_status().equals("1")) {
                            showRefund(holder);
                        } else {
                            showNothingOptBtn(holder);
                        }
                        break;
                    case "finish":
                        showNothingOptBtn(holder);
                        break;
                    case "overtime":
                        showNothingOptBtn(holder);
                        break;
                    case "cancal":
                        showNothingOptBtn(holder);
                        break;
                    default:
                        showNothingOptBtn(holder);
                        break;
                }
            }
            
            // Start and end times are both formatted with the yyyy.MM.dd pattern and joined with a
            // hyphen after the text prefix.
            holder.tv_order_exchange_period.setText("兑换期限："+TimeUtil.getLongTime(po.getStarttime(), "yyyy.MM.dd")+"-"+TimeUtil.getLongTime(po.getEndtime(), "yyyy.MM.dd"));
            // The total amount is turned into display text by MyMoneyUtil.getCurrency and put into
            // the plain TextView field.
            holder.tv_order_price.setText(MyMoneyUtil.getCurrency(po.getTotal_amount()));
            holder.tv_order_count.setText("数      量："+po.getNum());

            // The ticket type label is fixed text and does not depend on the order's data.
            holder.tv_ticket_type.setText("时段票");
        }
        
        // Listeners are reassigned on every bind so a recycled holder reports the order for the
        // position it was last bound to; each looks the order up again through getItem when
        // clicked instead of using the shared po field.
        holder.tv_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setOnItemClickListener has supplied a listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem(position), TYPE_CANCEL);
                }
            }
        });
        
        holder.tv_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem(position), TYPE_PAY);
                }
            }
        });
        
        holder.tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem(position), TYPE_REFUND);
                }
            }
        });
        
        holder.tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem(position), TYPE_EXCHANGE);
                }
            }
        });
        
        // A click anywhere on the row reports TYPE_VIEW.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem(position), TYPE_VIEW);
                }
            }
        });
        
    }

    /**
     * Hides only the button container; the buttons inside keep their old visibility until one of
     * the show methods below resets them.
     */
    private void showNothingOptBtn(PJ_OrderListAdapter.MyViewHolder holder) {
        holder.ll_pj_order.setVisibility(View.GONE);
    }

    /**
     * Each show method sets the container and all four buttons explicitly, so a recycled row never
     * keeps buttons left over from its previous order.
     */
    private void showRefund(PJ_OrderListAdapter.MyViewHolder holder) {
        holder.ll_pj_order.setVisibility(View.VISIBLE);
        holder.tv_order_cancel.setVisibility(View.GONE);
        holder.tv_order_pay.setVisibility(View.GONE);
        holder.tv_refund.setVisibility(View.VISIBLE);
        holder.tv_exchange.setVisibility(View.GONE);
    }

    private void showCancelAndPay(PJ_OrderListAdapter.MyViewHolder holder) {
        holder.ll_pj_order.setVisibility(View.VISIBLE);
        holder.tv_order_cancel.setVisibility(View.VISIBLE);
        holder.tv_order_pay.setVisibility(View.VISIBLE);
        holder.tv_refund.setVisibility(View.GONE);
        holder.tv_exchange.setVisibility(View.GONE);
    }

    private void showRefundAndExchange(PJ_OrderListAdapter.MyViewHolder holder) {
        holder.ll_pj_order.setVisibility(View.VISIBLE);
        holder.tv_order_cancel.setVisibility(View.GONE);
        holder.tv_order_pay.setVisibility(View.GONE);
        holder.tv_refund.setVisibility(View.VISIBLE);
        holder.tv_exchange.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of one row; the annotated fields are filled by the matching ViewBinding
     * class when ButterKnife.bind runs in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_order_number)
        MyTextView tv_order_number;
        @BindView(R.id.tv_ticket_type)
        MyTextView tv_ticket_type;
        @BindView(R.id.tv_order_status)
        MyTextView tv_order_status;
        @BindView(R.id.tv_order_exchange_period)
        MyTextView tv_order_exchange_period;
        @BindView(R.id.tv_order_price)
        TextView tv_order_price;
        @BindView(R.id.tv_order_count)
        MyTextView tv_order_count;
        @BindView(R.id.tv_order_cancel)
        MyTextView tv_order_cancel;
        @BindView(R.id.tv_order_pay)
        MyTextView tv_order_pay;
        @BindView(R.id.tv_refund)
        MyTextView tv_refund;
        @BindView(R.id.tv_exchange)
        MyTextView tv_exchange;
        @BindView(R.id.ll_pj_order)
        LinearLayout ll_pj_order;
        /**
         * Row root, kept so onBindViewHolder can attach the whole-row click listener.
         */
        View view;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
    
    /**
     * Receives the clicked order and one of the TYPE_ constants.
     */
    public interface OnItemClickListener{
        void onItemClick(PJOrderPo po, String type);
    }
    
    /**
     * Null until set, in which case every button and row click is ignored.
     */
    private PJ_OrderListAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(PJ_OrderListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
