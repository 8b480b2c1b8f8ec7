/*
 * Shows a list of shop orders. Each row has the order id, a status label, the goods as one picture
 * or a horizontal strip of thumbnails, an optional plan label, the count, the total amount and a
 * pay area. onBindViewHolder fills a recycled row from the order at its position and uses the
 * status and pay_status strings to choose the labels and which views are visible. Taps on the row
 * or on a thumbnail go to the OnItemClickListener. A tap on the pay button, shown only for an
 * unpaid active order, goes to the goPay callback. Both callbacks receive the order looked up by
 * position at tap time.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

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
import com.brivivan.sandlife.activity.model.po.sandmall.SDGoodsListPo;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrdersPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

public class SDOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Last bound order, overwritten on each bind; the click handlers don't read it and look the
     * order up by position instead.
     */
    private SDOrdersPo po;
    private List<SDOrdersPo> data;
    private final Activity mAct;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Payment callback set through setparams; while it is null the pay button does nothing.
     */
    private goPay mGoPay;

    public SDOrderListAdapter(Activity act, List<SDOrdersPo> data) {
        mAct = act;
        this.data = data;
    }

    /**
     * @param position
     * @return 根据索引获取订单
     */
    public SDOrdersPo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.fragment_sdorderlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        po= getItem(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_item_sd_orderlist_orderid.setText(po.getOrder_id());
        // Both status and pay_status must be non-null because equals is called on them. Only
        // active with pay_status 0 to 5, or dead, sets the label; any other value leaves the text
        // the recycled row last showed.
        if (po.getStatus().equals("active")) {//订单状态
            if (po.getPay_status().equals("0")) {
                myViewHolder.tv_item_sd_orderlist_state.setText("等待付款");
            } else if (po.getPay_status().equals("1")) {
                myViewHolder.tv_item_sd_orderlist_state.setText("已付款");
            } else if (po.getPay_status().equals("2")) {
                myViewHolder.tv_item_sd_orderlist_state.setText("已付款至到担保方");
            } else if (po.getPay_status().equals("3")) {
                myViewHolder.tv_item_sd_orderlist_state.setText("部分付款");
            } else if (po.getPay_status().equals("4")) {
                myViewHolder.tv_item_sd_orderlist_state.setText("部分退款");
            } else if (po.getPay_status().equals("5")) {
                myViewHolder.tv_item_sd_orderlist_state.setText("全额退款");
            }
        } else if (po.getStatus().equals("dead")) {
            myViewHolder.tv_item_sd_orderlist_state.setText("已取消");
        }

        List<SDGoodsListPo> goodsList = po.getGoods();
        // Exactly one item uses the single-picture layout; two or more items, and also an empty
        // list, use the horizontal strip.
        if (goodsList.size() == 1) {
            //如果商品数量为1的话，只显示一张图片;
            if (myViewHolder.ll_sd_hsvlist.getVisibility() == View.GONE) {
                // Both wrappers are switched on every bind because a recycled row may come from
                // the other layout.
                myViewHolder.ll_sd_hsvlist.setVisibility(View.VISIBLE);
            }
            if (myViewHolder.sd_hslv.getVisibility() == View.VISIBLE) {
                myViewHolder.sd_hslv.setVisibility(View.GONE);
            }

                // Only the first item is read here, and the goods name is set only in this layout.
                SDGoodsListPo goodsListPo = goodsList.get(0);
                GlideUtil.loadImage(myViewHolder.iv_item_sd_orderlist_pic,goodsListPo.getImg_url() , R.mipmap.icon_zhanwei);

                myViewHolder.tv_item_sd_orderlist_name.setText(goodsListPo.getName());
        } else {
            //如果多项商品则以横向列表形式显示
            if (myViewHolder.sd_hslv.getVisibility() == View.GONE) {
                myViewHolder.sd_hslv.setVisibility(View.VISIBLE);
            }
            if (myViewHolder.ll_sd_hsvlist.getVisibility() == View.VISIBLE) {
                myViewHolder.ll_sd_hsvlist.setVisibility(View.GONE);
            }

            // A recycled row still holds the thumbnails of its previous order; without clearing
            // them, thumbnails would pile up on each rebind.
            myViewHolder.item_sd_orderlist_hsv_ll.removeAllViews();
            for (final SDGoodsListPo goodsListPo : goodsList) {
                // Inflated with the strip as parent so its layout params suit a LinearLayout, but
                // attached by the addView below rather than here.
                View childView = LayoutInflater.from(mAct).inflate(R.layout.adapter_orderlist_hslv, myViewHolder.item_sd_orderlist_hsv_ll, false);
                ImageView iv = (ImageView) childView.findViewById(R.id.item_order_list_item_iv);
                myViewHolder.item_sd_orderlist_hsv_ll.addView(childView);

                GlideUtil.loadImage(iv,goodsListPo.getImg_url() , R.mipmap.icon_zhanwei);

                // A thumbnail tap reports the whole order, not the single goods item behind the
                // picture.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(getItem(position));
                    }}
                });
            }
        }

        //将方案显示
        if (StringUtil.isNotBlank(po.getShort_name())) {
            myViewHolder.item_sd_orderlist_short_name.setVisibility(View.VISIBLE);
            myViewHolder.item_sd_orderlist_short_name.setText(po.getShort_name());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a plan
            // label keep the same layout.
            myViewHolder.item_sd_orderlist_short_name.setVisibility(View.INVISIBLE);
        }

        myViewHolder.tv_item_sd_orderlist_number.setText(po.getCount());
        myViewHolder.tv_item_sd_orderlist_amount.setText(MoneyUtil.getCurrency(po.getTotal_amount()));
        // Any pay_status outside 0 to 5 leaves the pay area and divider as a recycled row last
        // set them.
        if (po.getStatus().equals("active")) {//订单状态
            // Only unpaid active orders show the pay button; paid, partly paid and refunded orders
            // hide the pay area and the divider above it.
            if (po.getPay_status().equals("0")) {
//                未付款状态
                myViewHolder.sd_orderlist_payment.setText("需付款:");
                // Needed because a recycled row may have had its pay area hidden by a paid or
                // cancelled order.
                if (myViewHolder.rl_sd_pay.getVisibility() == View.GONE) {
                    myViewHolder.rl_sd_pay.setVisibility(View.VISIBLE);
                }
                myViewHolder.btn_sd_orerlist_pay.setText("去支付");
                // A new listener is set on every bind so the position it captures matches the
                // order now shown in this row.
                myViewHolder.btn_sd_orerlist_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoPay != null) {
                            // Prints the position through Util.print before the order is handed to
                            // the callback.
                            Util.print(position);
                            mGoPay.params( getItem(position) );
                    }}
                });
            }  else if (po.getPay_status().equals("1")) {
//                已付款状态(此状态不显示button按钮)
                myViewHolder.sd_orderlist_payment.setText("实付款:");
                myViewHolder.sd_line_view.setVisibility(View.GONE);
                myViewHolder.rl_sd_pay.setVisibility(View.GONE);
            } else if (po.getPay_status().equals("2")||po.getPay_status().equals("3")) {
                // pay_status 2 and 3 hide the pay area but leave the payment label as the row last
                // had it.
                myViewHolder.sd_line_view.setVisibility(View.GONE);
                myViewHolder.rl_sd_pay.setVisibility(View.GONE);
            } else if (po.getPay_status().equals("4")||po.getPay_status().equals("5")) {
//            部分退款和全额退款状态
                myViewHolder.sd_orderlist_payment.setText("实付款:");
                myViewHolder.sd_line_view.setVisibility(View.GONE);
                myViewHolder.rl_sd_pay.setVisibility(View.GONE);
            }


        } else if (po.getStatus().equals("dead")) {//已取消状态
            // A cancelled order keeps the 需付款: label but hides the pay area and the divider, so no
            // payment can start from it.
            myViewHolder.sd_orderlist_payment.setText("需付款:");
            myViewHolder.sd_line_view.setVisibility(View.GONE);
            myViewHolder.rl_sd_pay.setVisibility(View.GONE);
        }
        // Whole-row tap; it reports the same order as a thumbnail tap.
        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setData(List<SDOrdersPo> data) {
        // Replaces only the list reference; rows are not rebound until the caller notifies the
        // adapter.
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setparams(goPay  listener){
        this.mGoPay = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tv_item_sd_orderlist_orderid)   //订单编号
                MyTextView tv_item_sd_orderlist_orderid;
        @BindView(R.id.tv_item_sd_orderlist_state)       //订单状态
                MyTextView tv_item_sd_orderlist_state;
        @BindView(R.id.ll_sd_hsvlist)  //显示一个商品时需要的包裹
                LinearLayout ll_sd_hsvlist;
        @BindView(R.id.sd_hslv)      //显示多个商品时需要的包裹
                HorizontalScrollView sd_hslv;
        @BindView(R.id.item_sd_orderlist_hsv_ll)    //用于添加view的视图
                LinearLayout item_sd_orderlist_hsv_ll;
        @BindView(R.id.iv_item_sd_orderlist_pic)     //商品图片
                ImageView iv_item_sd_orderlist_pic;
        @BindView(R.id.tv_item_sd_orderlist_name)     //商品名称
                MyTextView tv_item_sd_orderlist_name;
        @BindView(R.id.item_sd_orderlist_short_name)   //方案标签
                MyTextView item_sd_orderlist_short_name;
        @BindView(R.id.btn_sd_orerlist_pay)            //去支付按钮
                MyButton btn_sd_orerlist_pay;
        @BindView(R.id.tv_item_sd_orderlist_number)    //商品数量
                MyTextView tv_item_sd_orderlist_number;
        @BindView(R.id.tv_item_sd_orderlist_amount)    //商品价格
                MyTextView tv_item_sd_orderlist_amount;
        @BindView(R.id.rl_sd_pay)                       //支付按钮布局
                RelativeLayout rl_sd_pay;
        @BindView(R.id.sd_all_layout)                   //包裹整个商品list的布局
                LinearLayout sd_all_layout;
        @BindView(R.id.sd_orderlist_payment)           //实付款/需付款
                MyTextView sd_orderlist_payment;
        @BindView(R.id.sd_line_view)         //按钮布局上面的分割线
                View sd_line_view;
        MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(SDOrdersPo ordersPo);
    }

    /**
     * Callback for the pay button; params receives the order at the tapped row's position.
     */
    public interface goPay{
        void params(  SDOrdersPo ordersPo );
    }
}
