/*
 * Shows the details of one mall order, fetched by the order_id fragment argument, and lets the
 * user pay for it or open after-sales. onCreateView binds the views and creates the presenter,
 * then runs the title, list, listener and fetch setup in that order. setSDOrderDetail fills the
 * screen from the response and stores status, pay_status and total_amount, which the button and
 * "more" handlers read later. For an unpaid active order with a countdown, a one-second timer
 * counts down. When it finishes, it asks the presenter to cancel the order, and setSDOrderCancel
 * updates the screen with the result.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.sandmall.SDGoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrderDetailPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.adapter.sandmall.SDOrderDetailAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The same instance serves as both the order-detail view and the order-cancel view handed to
 * OrderPresenter, and also handles clicks on the pay/after-sales row and the "more" row.
 */
public class SandMallOrderDetailFragment extends BaseFragment implements OrderContract.SDOrderDetailView, OrderContract.SDOrderCancelView, View.OnClickListener {

    private Activity mAct;
    /**
     * Cached root view, so a later onCreateView returns the same hierarchy without binding or
     * fetching again.
     */
    private View mView;
    @BindView(R.id.sd_orderdetail_payways)
    MyTextView sd_orderdetail_payways;
    @BindView(R.id.sd_orderdetail_icon)
    ImageView sd_orderdetail_icon;
    @BindView(R.id.sd_orderdetail_product_name)
    MyTextView sd_orderdetail_product_name;
    @BindView(R.id.sd_orderdetail_dispatching)
    MyTextView sd_orderdetail_dispatching;
    @BindView(R.id.sd_order_detail_recyleview)
    RecyclerView sd_order_detail_recyleview;
    /**
     * Full goods list from the last non-empty response; the adapter may be showing only its first
     * three entries.
     */
    private List<SDGoodsPo> mList = new ArrayList<>();
    private SDOrderDetailAdapter mAdapter;
    @BindView(R.id.sd_order_detail_view)
    View sd_order_detail_view;
    @BindView(R.id.sd_order_detail_logistics)
    LinearLayout sd_order_detail_logistics;
    @BindView(R.id.sd_logistics_img)
    ImageView sd_logistics_img;
    @BindView(R.id.sd_order_detail_new_logistics)
    MyTextView sd_order_detail_new_logistics;
    @BindView(R.id.sd_order_detail_img)
    ImageView sd_order_detail_img;
    @BindView(R.id.sd_orderdatail_tip)
    MyTextView sd_orderdatail_tip;
    @BindView(R.id.sd_orderdatail_wait_paytime)
    MyTextView sd_orderdatail_wait_paytime;
    @BindView(R.id.sd_consignee_name)
    MyTextView sd_consignee_name;
    @BindView(R.id.sd_consignee_mobile)
    MyTextView sd_consignee_mobile;
    @BindView(R.id.sd_consignee_adress)
    MyTextView sd_consignee_adress;
    @BindView(R.id.fragment_sd_orderdetail_cost_freight_tv)
    MyTextView fragment_sd_orderdetail_cost_freight_tv;
    @BindView(R.id.fragment_sd_orderdetail_total_amount_tv)
    MyTextView fragment_sd_orderdetail_total_amount_tv;
    @BindView(R.id.sd_ll_more)
    LinearLayout sd_ll_more;
    @BindView(R.id.sd_sandlife_orderId)
    MyTextView sd_sandlife_orderId;
    @BindView(R.id.sd_order_time)
    MyTextView sd_order_time;
    @BindView(R.id.sd_ll_btn_tx)
    LinearLayout sd_ll_btn_tx;
    @BindView(R.id.sd_tx_orderdetail_btn)
    MyTextView sd_tx_orderdetail_btn;
    @BindView(R.id.fragment_sd_balance_order_detail_ll)
    LinearLayout fragment_sd_balance_order_detail_ll;

    /**
     * Order status and pay status from the last response; both stay null until the first response
     * arrives.
     */
    private String status;
    private String pay_status;
    /**
     * Goods the adapter currently shows: either the whole of mList or a three-item subList view of
     * it.
     */
    private List<SDGoodsPo> showList = new ArrayList<>();
    private String order_id;
    private String item_id;
    /**
     * Set only from the detail response, and read by both the pay button and goPayResult.
     */
    private String total_amount;
    private String create_time;
    /**
     * At most one running countdown is referenced here; cancelTimer nulls it.
     */
    private MyCountDownTimer countDownTimer;
    private OrderPresenter mOrderPresenter;
    /**
     * Holds the bn of the only goods item when an order has exactly one; otherwise it keeps its
     * previous value.
     */
    private String bn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate, bind and fetch only the first time; after that, the cached view is returned
        // unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sand_mall_order_detail, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            // The fragment is passed twice because it implements both the detail and the cancel
            // contract.
            mOrderPresenter = new OrderPresenter(mAct, this, this);
            init();
        }
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop the countdown with the view so ticks or onFinish no longer write to views or send a
        // cancel request.
        cancelTimer();
    }

    /**
     * Opens SandMallActivity on the pay-result screen with this order's id and amount. It does
     * nothing until a detail response has supplied total_amount and an order_id is known.
     */
    public void goPayResult(boolean success) {
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        if (StringUtil.isBlank(total_amount)) {
            return;
        }
        Intent intent = new Intent(mAct, SandMallActivity.class);
        intent.putExtra("sd_payresult", true);
        intent.putExtra("order_id", order_id);
        intent.putExtra("total_amount", total_amount);
        intent.putExtra("success", success);
        startActivity(intent);
    }

    /**
     * The adapter must be created before getData, because the detail response calls
     * mAdapter.setStatus and setData.
     */
    private void init() {
        initTitle();
        initView();
        initOnclickListener();
        getData();
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("订单详情");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void initView() {
        Util.setEmptyClicks(fragment_sd_balance_order_detail_ll);
        sd_order_detail_recyleview.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        sd_order_detail_recyleview.setNestedScrollingEnabled(false);
        // status and pay_status are still null here; the adapter gets real values through
        // setStatus once the response arrives.
        mAdapter = new SDOrderDetailAdapter(mAct, mList, status, pay_status);
        sd_order_detail_recyleview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SDOrderDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SDGoodsPo po) {
                if (po != null && StringUtil.isNotBlank(po.getGoods_id())) {
                    // The goods id is passed with a "z:" prefix; items without a goods id are
                    // ignored.
                    String actionMsg = "z:" + po.getGoods_id();
                    GoodDetailFragment.actionStart(actionMsg);
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void initOnclickListener() {
        sd_ll_btn_tx.setOnClickListener(this);
        sd_ll_more.setOnClickListener(this);
    }


    /**
     * Hides the countdown until a response decides it is needed. With no arguments, nothing is
     * fetched.
     */
    private void getData() {
        if (getArguments() != null) {
            sd_orderdatail_wait_paytime.setVisibility(View.GONE);
            order_id = getArguments().getString("order_id");
            setListData(order_id);
        }
    }

    /**
     * A blank id shows an error alert. If no user is logged in, neither a request nor a progress
     * dialog is started.
     */
    private void setListData(String order_id) {
        if (StringUtil.isBlank(order_id)) {
            BaseActivity.showAlertDialog("订单详情获取失败");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mOrderPresenter.OrderDetailResult(BaseActivity.getCurrentUser().getCode(), order_id);
        }
    }

    /**
     * Called from the countdown's onFinish. A blank id or a missing user sends nothing.
     */
    private void setOrderCancel(String order_id) {
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mOrderPresenter.OrderCancelResult(BaseActivity.getCurrentUser().getCode(), order_id);
        }
    }

    @Override
    public void back() {
        ((SandMallActivity) getActivity()).back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sd_ll_btn_tx:
                // The button's current label picks the action: the pay label starts payment and
                // the after-sales label reveals the after-sales panel. Any other label, including
                // the empty one set for dead orders, does nothing.
                if (sd_tx_orderdetail_btn.getText().equals("去支付")) {
                    (((SandMallActivity) getActivity())).pay(order_id, total_amount, 4);
                } else if (sd_tx_orderdetail_btn.getText().equals("申请售后")) {
                    // The panel is only ever shown here; this click handler never hides it again.
                    if (fragment_sd_balance_order_detail_ll.getVisibility() == View.GONE) {
                        fragment_sd_balance_order_detail_ll.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.sd_ll_more:
                // Swaps the three-item preview for the full list and hides the "more" row so it
                // can't be clicked twice.
                mAdapter.setData(mList);
                mAdapter.setStatus(status, pay_status);
                sd_ll_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, the detail is fetched anew, which also
        // restarts the countdown from the server's diff_time.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void setSDOrderDetail(SDOrderDetailPo sdOrderDetailPo) {
        // A null response leaves the screen unchanged.
        if (null != sdOrderDetailPo) {
            sd_orderdetail_dispatching.setText(sdOrderDetailPo.getDt_name());
            sd_orderdatail_tip.setText(sdOrderDetailPo.getTip());
            sd_consignee_name.setText(sdOrderDetailPo.getConsignee().getName());
            sd_consignee_mobile.setText(sdOrderDetailPo.getConsignee().getMobile());
            sd_consignee_adress.setText(sdOrderDetailPo.getConsignee().getAddress());
            sd_sandlife_orderId.setText(sdOrderDetailPo.getOrder_id());
            sd_order_time.setText(sdOrderDetailPo.getCreate_time());
            sd_orderdetail_payways.setText("网上支付");
            // Stored for the pay button and goPayResult, which need the amount as returned by the
            // server.
            total_amount = sdOrderDetailPo.getTotal_amount();
            GlideUtil.loadImage(sd_orderdetail_icon, sdOrderDetailPo.getLogo(), R.mipmap.icon_zhanwei);
            sd_orderdetail_product_name.setText(sdOrderDetailPo.getSeller_name());
            status = sdOrderDetailPo.getStatus();
            pay_status = sdOrderDetailPo.getPay_status();
            mAdapter.setStatus(sdOrderDetailPo.getStatus(), sdOrderDetailPo.getPay_status());
            // Stops any running countdown first, so a refresh never leaves two timers writing to
            // the same text view.
            cancelTimer();
            fragment_sd_orderdetail_cost_freight_tv.setText(MoneyUtil.getCurrency(sdOrderDetailPo.getFreight()));
            fragment_sd_orderdetail_total_amount_tv.setText(MoneyUtil.getCurrency(sdOrderDetailPo.getTotal_amount()));
            // Only "active" and "dead" change the status image and button; any other status leaves
            // them as they were.
            if (sdOrderDetailPo.getStatus().equals("active")) {
                if (sdOrderDetailPo.getPay_status().equals("0")) {
                    if (sdOrderDetailPo.isCount_down()) {
                        // diff_time is taken as seconds and converted to milliseconds; for
                        // example, 900 becomes 900000, a 15-minute countdown. A zero diff_time
                        // shows no countdown.
                        if (sdOrderDetailPo.getDiff_time() != 0) {
                            cancelTimer();
                            sd_orderdatail_wait_paytime.setVisibility(View.VISIBLE);
                            getTimeDuring(sdOrderDetailPo.getDiff_time() * 1000);
                        }
                    } else {
                        cancelTimer();
                    }
                    // An unpaid active order always shows the pay button, whether or not a
                    // countdown runs.
                    if (sd_ll_btn_tx.getVisibility() == View.GONE) {
                        sd_ll_btn_tx.setVisibility(View.VISIBLE);
                    }

                    sd_tx_orderdetail_btn.setText("去支付");
                    sd_order_detail_img.setImageResource(R.mipmap.status_waiting_payment);
                } else if (sdOrderDetailPo.getPay_status().equals("1")) {
                    sd_order_detail_img.setImageResource(R.mipmap.status_waiting_receipt);
                    if (sd_ll_btn_tx.getVisibility() == View.VISIBLE) {
                        sd_ll_btn_tx.setVisibility(View.GONE);
                    }
                } else if (sdOrderDetailPo.getPay_status().equals("4")) {
                    if (sd_ll_btn_tx.getVisibility() == View.VISIBLE) {
                        sd_ll_btn_tx.setVisibility(View.GONE);
                    }
                    sd_order_detail_img.setImageResource(R.mipmap.status_waiting_payment);
                } else if (sdOrderDetailPo.getPay_status().equals("5")) {
                    if (sd_ll_btn_tx.getVisibility() == View.VISIBLE) {
                        sd_ll_btn_tx.setVisibility(View.GONE);
                    }
                    sd_order_detail_img.setImageResource(R.mipmap.order_detail_status_success);

                }

            } else if (sdOrderDetailPo.getStatus().equals("dead")) {
                sd_order_detail_img.setImageResource(R.mipmap.order_detail_status_cancel);
                if (sd_ll_btn_tx.getVisibility() == View.VISIBLE) {
                    sd_ll_btn_tx.setVisibility(View.GONE);
                }
                sd_tx_orderdetail_btn.setText("");
            }

            List<SDGoodsPo> mGoodsList = sdOrderDetailPo.getGoods();
            // A null or empty goods list keeps the previously shown goods.
            if (mGoodsList != null && mGoodsList.size() != 0) {
                mList = mGoodsList;
                if (mGoodsList.size() == 1) {
                    bn = mGoodsList.get(0).getBn();
                }
                // More than three items shows a preview; for example, 5 items show the first 3 and
                // the "more" row, and clicking it shows all 5.
                if (mGoodsList.size() > 3) {
                    if (sd_order_detail_view.getVisibility() == View.GONE) {
                        sd_order_detail_view.setVisibility(View.VISIBLE);
                    }
                    // subList is a view backed by mList rather than a copy.
                    showList = mList.subList(0, 3);
                    mAdapter.setData(showList);
                    if (sd_ll_more.getVisibility() == View.GONE) {
                        sd_ll_more.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (sd_ll_more.getVisibility() == View.VISIBLE) {
                        sd_ll_more.setVisibility(View.GONE);
                    }
                    showList = mList;
                    mAdapter.setData(showList);

                }
            }
            mAdapter.notifyDataSetChanged();

        }

    }


    /**
     * Starts a countdown that ticks once a second for the given number of milliseconds.
     */
    private void getTimeDuring(long millisInFuture) {
        startTimer(millisInFuture, 1000);
    }

    @Override
    public void setSDOrderCancel(boolean isCancedl) {
        if (isCancedl) {
            if (sd_orderdatail_wait_paytime.getVisibility() == View.VISIBLE) {
                sd_orderdatail_wait_paytime.setVisibility(View.GONE);
            }
            sd_orderdatail_tip.setText("已取消");
            sd_order_detail_img.setImageResource(R.mipmap.order_detail_status_cancel);
            if (sd_ll_btn_tx.getVisibility() == View.VISIBLE) {
                sd_ll_btn_tx.setVisibility(View.GONE);
            }
        } else {
            if (sd_orderdatail_wait_paytime.getVisibility() == View.VISIBLE) {
                sd_orderdatail_wait_paytime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overwrites the field without cancelling, so callers run cancelTimer first.
     */
    private void startTimer(long millisInFuture, long countDownInterval) {
        countDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval);
        countDownTimer.start();
    }

    /**
     * Safe to call repeatedly; after the first call, the null check makes further calls do
     * nothing.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Inner class so that its callbacks can update this fragment's views and send the cancel
     * request for the current order_id.
     */
    class MyCountDownTimer extends CountDownTimer {
        //这个类本来是一个抽象类，需要自己复写里面的方法才可以使用

        /**
         * @param millisInFuture    总的时间 比如60s
         * @param countDownInterval 每走一步的时间 比如经过了1s
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // Shows a zero remaining time, then drops the timer reference before asking the server
            // to cancel the unpaid order.
            sd_orderdatail_wait_paytime.setText("(剩余时间00:00)");
            cancelTimer();
            setOrderCancel(order_id);
        }

        //每走一步会调用一次回调函数(会有很多次)
        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining milliseconds with the pattern mm:ss for display.
            String time = new SimpleDateFormat("mm:ss").format(millisUntilFinished);
            sd_orderdatail_wait_paytime.setText("(剩余时间" + time + ")");
            // Stops further ticks if the fragment has no host activity.
            if (mAct == null) {
                cancel();
            }
        }
    }

}
