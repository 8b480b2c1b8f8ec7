/*
 * Lists orders in a RecyclerView, one row per SNOrderListPo with order id, status tip, goods
 * preview, item count, total and a payment area. An order with exactly one good shows a single
 * image and name; any other count fills a horizontal strip with one thumbnail per good. The
 * payment area and its label depend on the order's status and pay status. Taps on the row or a
 * thumbnail go to OnItemClickListener, and the pay button goes to goPay; both are optional and
 * receive the order at the bound position.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.OrderListContentPo;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderListPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

public class SNOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mAct;
    private List<SNOrderListPo> data;

    /**
     * The list is kept by reference; setData swaps it without notifying RecyclerView, so the
     * caller must trigger the redraw.
     */
    public SNOrderListAdapter(Activity mAct, List<SNOrderListPo> data) {
        this.mAct = mAct;
        this.data = data;

    }

    public SNOrderListPo getItem(int position) {
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout, whatever the view type.
        View view = LayoutInflater.from(mAct).inflate(R.layout.fragment_snorderlist_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the order bound last; the click handlers don't use it and re-read the order by
     * position when tapped.
     */
    private SNOrderListPo po;

     @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        po = getItem(position);

        ((MyViewHolder) holder).tv_item_orderlist_orderid.setText(po.getOrder_id());
        ((MyViewHolder) holder).tv_item_orderlist_state.setText(po.getTip());
        // goods must be non-null because its size is read right away; an empty list falls into the
        // strip branch and shows an empty strip.
        List<OrderListContentPo> goods = po.getGoods();
        // Exactly one good uses the fixed image-and-name block and hides the scroll strip; two or
        // more goods reverse which container is visible.
        if (goods.size() == 1) {
            if (((MyViewHolder) holder).ll_hsvlist.getVisibility() == View.GONE) {
                ((MyViewHolder) holder).ll_hsvlist.setVisibility(View.VISIBLE);

            }
            if (((MyViewHolder) holder).hslv.getVisibility() == View.VISIBLE) {
                ((MyViewHolder) holder).hslv.setVisibility(View.GONE);

            }
            OrderListContentPo orderListContentPo = goods.get(0);
            GlideUtil.loadImage(((MyViewHolder) holder).iv_item_orderlist_pic, orderListContentPo.getImage(),
                    R.mipmap.icon_zhanwei);
            ((MyViewHolder) holder).tv_item_orderlist_name.setText(orderListContentPo.getName());


        } else {
            if (((MyViewHolder) holder).hslv.getVisibility() == View.GONE) {
                ((MyViewHolder) holder).hslv.setVisibility(View.VISIBLE);

            }
            if (((MyViewHolder) holder).ll_hsvlist.getVisibility() == View.VISIBLE) {
                ((MyViewHolder) holder).ll_hsvlist.setVisibility(View.GONE);

            }

            ((MyViewHolder) holder).item_orderlist_hsv_ll.removeAllViews();
            // The strip is emptied just before this loop because holders are recycled; without
            // that, thumbnails of a previously bound order would stay, e.g. a reused row for a
            // 3-good order after a 2-good one would show 5.
            for (final OrderListContentPo orderListContentPo : goods) {
                // Inflated against the strip for layout params but added by hand on the next
                // lines.
                View inflate = LayoutInflater.from(mAct).inflate(R.layout.adapter_orderlist_hslv, ((MyViewHolder) holder).item_orderlist_hsv_ll, false);
                ImageView iv = (ImageView) inflate.findViewById(R.id.item_order_list_item_iv);
                ((MyViewHolder) holder).item_orderlist_hsv_ll.addView(inflate);
                GlideUtil.loadImage(iv, orderListContentPo.getImage(), R.mipmap.icon_zhanwei);
                // Each thumbnail opens the whole order, not the single good, through the same row
                // callback.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(getItem(position));

                        }
                    }
                });
            }
        }
        ((MyViewHolder) holder).tv_item_orderlist_number.setText(po.getCount());
        ((MyViewHolder) holder).tv_item_orderlist_amount.setText(MoneyUtil.getCurrency(po.getTotal_amount()));

        // Active with pay status 0 shows the pay area with its button and the payment-due label;
        // pay status 1, 4 or 5 hides the pay area and divider and shows the paid label; dead hides
        // both with the payment-due label. Other combinations keep what the recycled row showed.
        if (po.getStatus().equals("active")) {
            if (po.getPay_status().equals("0")) {
                ((MyViewHolder) holder).orderlist_payment.setText("需付款:");
                if (((MyViewHolder) holder).rl_pay.getVisibility() == View.GONE) {
                    ((MyViewHolder) holder).rl_pay.setVisibility(View.VISIBLE);
                }


                ((MyViewHolder) holder).btn_orerlist_pay.setText("去支付");
                ((MyViewHolder) holder).btn_orerlist_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (mGoPay != null) {
                            Util.print(position);

                            // The order is fetched again at tap time, so a list swapped by setData
                            // without a rebind yields the order now at this position.
                            mGoPay.params(getItem(position));

                        }

                    }

                });

            } else if (po.getPay_status().equals("1")) {
                ((MyViewHolder) holder).orderlist_payment.setText("实付款:");
                ((MyViewHolder) holder).line_view.setVisibility(View.GONE);
                ((MyViewHolder) holder).rl_pay.setVisibility(View.GONE);


            } else if (po.getPay_status().equals("4") || po.getPay_status().equals("5")) {
                ((MyViewHolder) holder).orderlist_payment.setText("实付款:");
                ((MyViewHolder) holder).line_view.setVisibility(View.GONE);
                ((MyViewHolder) holder).rl_pay.setVisibility(View.GONE);


            }

        } else if (po.getStatus().equals("dead")) {
            ((MyViewHolder) holder).orderlist_payment.setText("需付款:");
            ((MyViewHolder) holder).line_view.setVisibility(View.GONE);
            ((MyViewHolder) holder).rl_pay.setVisibility(View.GONE);

        }


        ((MyViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row root reuses the item callback; a null listener makes taps a no-op.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(getItem(position));

                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<SNOrderListPo> data) {

        this.data = data;
    }

    public interface OnItemClickListener {
        //点击事件
        void onItemClick(SNOrderListPo order);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface goPay {

        void params(SNOrderListPo order);


    }

    private goPay mGoPay;

    public void setparams(goPay listener) {
        this.mGoPay = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_orderlist_orderid)
        MyTextView tv_item_orderlist_orderid;
        @BindView(R.id.tv_item_orderlist_state)
        MyTextView tv_item_orderlist_state;
        @BindView(R.id.ll_hsvlist)
        LinearLayout ll_hsvlist;
        @BindView(R.id.hslv)
        HorizontalScrollView hslv;
        @BindView(R.id.item_orderlist_hsv_ll)
        LinearLayout item_orderlist_hsv_ll;
        @BindView(R.id.iv_item_orderlist_pic)
        ImageView iv_item_orderlist_pic;
        @BindView(R.id.tv_item_orderlist_name)
        MyTextView tv_item_orderlist_name;
        @BindView(R.id.btn_orerlist_pay)
        MyButton btn_orerlist_pay;
        @BindView(R.id.tv_item_orderlist_number)
        MyTextView tv_item_orderlist_number;
        @BindView(R.id.tv_item_orderlist_amount)
        MyTextView tv_item_orderlist_amount;
        @BindView(R.id.rl_pay)
        RelativeLayout rl_pay;

        @BindView(R.id.all_layout)
        LinearLayout all_layout;
        @BindView(R.id.orderlist_payment)
        MyTextView orderlist_payment;
        @BindView(R.id.line_view)
        View line_view;


        /**
         * view keeps the row root so onBindViewHolder can set the row-wide click listener; it is
         * assigned in the constructor, not bound by id.
         */
        View view;

        MyViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
