/*
 * Shows one order's detail: status image and tip, order numbers and time, freight and total,
 * consignee, goods and the latest logistics line. Each time it is shown it reads order_id from its
 * arguments and asks OrderPresenter for the detail. The presenter answers through setOrderDetail,
 * setGoodsList, setConsignee and setNewSNOrderTracking, which fill the views and store the status
 * and ids that clicks and navigation use later. An unpaid, timed order runs a countdown whose end
 * requests cancellation, answered in setSNorderCancel.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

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
import com.brivivan.sandlife.activity.model.po.suning.GoodsListPo;
import com.brivivan.sandlife.activity.model.po.suning.OrderDetailConsigneePo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.adapter.SNOrderDetailAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenter contracts, detail, tracking and cancel result, all served
 * by the one OrderPresenter built in onCreateView.
 */
public class SNOrderDetailFragment extends BaseFragment implements View.OnClickListener, OrderContract.SNOrderDetailView,
        OrderContract.NewSNorderTrackingView, OrderContract.SNorderCancelView {
    private View mView;
    private Activity mAct;
    private OrderPresenter mOrderPresenter;
    private SNOrderDetailAdapter mAdapter;

    /**
     * Order state filled from arguments and presenter callbacks; bn and item_id are set only when
     * the order has exactly one goods item, and total_amount stays unset until setOrderDetail
     * runs.
     */
    private String order_id, bn, item_id, status, pay_status, snorderid, create_time, total_amount;
    @BindView(R.id.order_detail_img)
    ImageView order_detail_img;
    @BindView(R.id.orderdatail_tip)
    MyTextView orderdatail_tip;

    @BindView(R.id.sandlife_orderId)
    MyTextView sandlife_orderId;
    @BindView(R.id.sn_orderId)
    MyTextView sn_orderId;
    @BindView(R.id.order_time)
    MyTextView order_time;
    @BindView(R.id.fragment_sn_orderdetail_cost_freight_tv)
    MyTextView fragment_sn_orderdetail_cost_freight_tv;//运费
    @BindView(R.id.fragment_sn_orderdetail_total_amount_tv)
    MyTextView fragment_sn_orderdetail_total_amount_tv;//总金额

    @BindView(R.id.tx_orderdetail_btn)
    MyTextView tx_orderdetail_btn;
    @BindView(R.id.ll_btn_tx)
    LinearLayout ll_btn_tx;
    @BindView(R.id.orderdatail_wait_paytime)
    MyTextView orderdatail_wait_paytime;

    @BindView(R.id.consignee_name)
    MyTextView consignee_name;//顾客名字
    @BindView(R.id.consignee_adress)
    MyTextView consignee_adress;//顾客地址
    @BindView(R.id.consignee_mobile)
    MyTextView consignee_mobile;//顾客电话

    @BindView(R.id.order_detail_recyleview)
    RecyclerView order_detail_recyleview;
    @BindView(R.id.order_detail_view)
    View order_detail_view;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    @BindView(R.id.layout_order_safe_ll)
    LinearLayout layout_order_safe_ll;
    @BindView(R.id.fragment_sn_balance_order_detail_ll)
    LinearLayout fragment_sn_balance_order_detail_ll;

    @BindView(R.id.logistics_img)
    ImageView logistics_img;
    @BindView(R.id.sn_order_detail_logistics)
    LinearLayout sn_order_detail_logistics;
    @BindView(R.id.sn_order_detail_new_logistics)
    MyTextView sn_order_detail_new_logistics;//物流

    /**
     * The running countdown, if any; cancelTimer cancels it and empties this slot, and
     * onDestroyView calls that so ticks stop with the view.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * mList holds every goods item; showList is what the adapter shows, the first three items
     * while the more row is visible.
     */
    private List<GoodsListPo> mList = new ArrayList<>();
    private List<GoodsListPo> showList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and initialised once and reused on later onCreateView calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_snorder_detail, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            mOrderPresenter = new OrderPresenter(mAct, this, this, this);
            init();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
    }

    /**
     * Returns without navigating until both order_id and total_amount are known, which needs a
     * detail response; then opens SuNingActivity with the pay-result flag, the order id, the total
     * and the outcome.
     */
    public void goPayResult(boolean suc) {
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        if (StringUtil.isBlank(total_amount)) {
            return;
        }
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("sn_payresult", true);
        intent.putExtra("order_id", order_id);
        intent.putExtra("total_amount", total_amount);
        intent.putExtra("success", suc);
        startActivity(intent);
    }


    /**
     * initView must run before getFrom, because getFrom can lead to presenter callbacks that use
     * mAdapter.
     */
    private void init() {
        initTitle();
        initView();
        initOnclickListener();
        getFrom();
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("订单详情");
        LinearLayout leftBack = toolbar.getLeftBackLL();
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void initView() {
        Util.setEmptyClicks(fragment_sn_balance_order_detail_ll);
        Util.setEmptyClick(layout_order_safe_ll);

        order_detail_recyleview.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        order_detail_recyleview.setNestedScrollingEnabled(false);

        // On first creation status and pay_status are still null here; setOrderDetail later hands
        // the real values to the adapter through setStatus.
        mAdapter = new SNOrderDetailAdapter(mAct, mList, status, pay_status);
        order_detail_recyleview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SNOrderDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsListPo data) {
                if (data != null && StringUtil.isNotBlank(data.getBn())) {
                    //商品详情
                    GoodDetailFragment.actionStart("s:" + data.getBn());
                }
            }
        });
        // The trace screen gets the order's ids and time from this fragment plus the tapped item's
        // item_id and bn.
        mAdapter.logisticsParams(new SNOrderDetailAdapter.checklogistics() {
            @Override
            public void setlogisticsParams(GoodsListPo po) {
                //跳转物流界面
                Intent intent = new Intent(mAct, SuNingActivity.class);
                intent.putExtra("trace", true);
                intent.putExtra("from", "orderlist_detail");
                intent.putExtra("order_id", order_id);
                intent.putExtra("snorderid", snorderid);
                intent.putExtra("item_id", po.getItem_id());
                intent.putExtra("bn", po.getBn());
                intent.putExtra("create_time", create_time);
                startActivity(intent);
            }
        });

        mAdapter.notifyDataSetChanged();
    }

    private void initOnclickListener() {
        ll_btn_tx.setOnClickListener(this);
        ll_more.setOnClickListener(this);
    }

    /**
     * The countdown text is hidden before each request; setOrderDetail shows it again only for an
     * unpaid timed order with a non-zero wait.
     */
    private void getData() {
        if (getArguments() != null) {
            orderdatail_wait_paytime.setVisibility(View.GONE);
            order_id = getArguments().getString("order_id");
            setListData(order_id);
        }
    }

    /**
     * A blank id shows an error dialog; with no current user nothing is requested and no progress
     * dialog is shown.
     */
    private void setListData(String order_id) {
        if (StringUtil.isBlank(order_id)) {
            BaseActivity.showAlertDialog("订单详情获取失败");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mOrderPresenter.SNOrderDetail(BaseActivity.getCurrentUser().getCode(), order_id);
        }
    }

    /**
     * A blank id or no current user makes this a silent no-op, so no cancel request is sent.
     */
    private void setOrderCancel(String order_id) {
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mOrderPresenter.SNOrderCancel(BaseActivity.getCurrentUser().getCode(), order_id);
        }
    }

    /**
     * 按返回键
     */
    @Override
    public void back() {
        // Collapses the after-sales panel, then asks SuNingActivity to show the order list and
        // remove this screen.
        if (fragment_sn_balance_order_detail_ll.getVisibility() == View.VISIBLE) {
            fragment_sn_balance_order_detail_ll.setVisibility(View.GONE);
        }
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("orderlist2", true);
        intent.putExtra("remove", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_tx:
                // The action follows the button label that setOrderDetail wrote: "去支付" starts
                // payment through the host SuNingActivity with the stored id and total, and "申请售后"
                // only reveals the after-sales panel.
                if (tx_orderdetail_btn.getText().equals("去支付")) {
                    ((SuNingActivity) getActivity()).pay(order_id, total_amount, 7);
                } else if (tx_orderdetail_btn.getText().equals("申请售后")) {
                    if (fragment_sn_balance_order_detail_ll.getVisibility() == View.GONE) {
                        fragment_sn_balance_order_detail_ll.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ll_more:
                // Switches the adapter from the three-item view to the full list and hides the
                // more row; a later setGoodsList with more than three items shows the short view
                // again.
                mAdapter.setData(mList);
                mAdapter.setStatus(status, pay_status);
                ll_more.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
        }
    }

    // Reloads the detail unless the arguments carry "slip" = true
    private void getFrom() {
        // getArguments is used directly here, so arguments must be set before the fragment is
        // shown.
        Bundle bundle = getArguments();
        if (bundle.containsKey("slip")) {
            if (!bundle.getBoolean("slip")) {
                getData();
            }
        } else {
            getData();
        }
    }

    @Override
    public void setGoodsList(List<GoodsListPo> list) {
        // A null or empty list keeps the previous items but still refreshes the adapter. With 5
        // items, the first 3 are shown and the more row appears; with 3 or fewer, all are shown
        // and the more row is hidden.
        if (list != null && list.size() != 0) {
            mList = list;
            if (list.size() == 1) {
                GoodsListPo po = list.get(0);
                bn = po.getBn();
                item_id = po.getItem_id();
            }
            if (mList.size() > 3) {
                if (order_detail_view.getVisibility() == View.GONE) {
                    order_detail_view.setVisibility(View.VISIBLE);
                }
                // subList returns a view over mList rather than a copy, so showList always holds
                // mList's first three items.
                showList = mList.subList(0, 3);
                mAdapter.setData(showList);
                if (ll_more.getVisibility() == View.GONE) {
                    ll_more.setVisibility(View.VISIBLE);
                }
            } else {
                if (ll_more.getVisibility() == View.VISIBLE) {
                    ll_more.setVisibility(View.GONE);
                }
                showList = mList;
                mAdapter.setData(showList);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setConsignee(OrderDetailConsigneePo po) {
        if (po != null) {
            consignee_name.setText(po.getName());
            consignee_adress.setText(po.getAddress());
            // The mobile number is shown wrapped in parentheses.
            consignee_mobile.setText("(" + po.getMobile() + ")");
            consignee_adress.setText(po.getAddress());
        }
    }

    @Override
    public void setOrderDetail(String orderdatail_tip2, boolean isTimed, long waittime, String cost_freight, String total_amount2, String sandlife_order_id,
                               String sn_orderid, String create_time2, String status2, String pay_status2, String ship_status) {
        snorderid = sn_orderid;
        create_time = create_time2;
        total_amount = total_amount2;

        orderdatail_tip.setText(orderdatail_tip2);
        sandlife_orderId.setText(sandlife_order_id);
        sn_orderId.setText(sn_orderid);
        order_time.setText(create_time2);
        status = status2;
        pay_status = pay_status2;
        mAdapter.setStatus(status, pay_status);
        fragment_sn_orderdetail_cost_freight_tv.setText(MoneyUtil.getCurrency(cost_freight));
        fragment_sn_orderdetail_total_amount_tv.setText(MoneyUtil.getCurrency(total_amount2));

        // Only "active" and "dead" change the button and image; any other status leaves them as
        // they were. Within "active", pay_status "0" shows the pay button and may start the
        // countdown, while "1", "4" and "5" switch the button to after-sales, each with its own
        // image.
        if (status.equals("active")) {
            if (pay_status.equals("0")) {
                if (isTimed) {
                    // A wait of 0 starts no timer and leaves any running countdown alone.
                    if (waittime != 0) {
                        cancelTimer();//取消掉正在倒计时的
                        orderdatail_wait_paytime.setVisibility(View.VISIBLE);
                        // waittime is in seconds; for example 900 becomes 900000 ms, counted down
                        // in 1000 ms ticks.
                        getTimeDuring(waittime * 1000);
                    }
                } else {
                    cancelTimer();
                }
                if (ll_btn_tx.getVisibility() == View.GONE) {
                    ll_btn_tx.setVisibility(View.VISIBLE);
                }
                tx_orderdetail_btn.setText("去支付");
                order_detail_img.setImageResource(R.mipmap.status_waiting_payment);
            } else if (pay_status.equals("1")) {
                cancelTimer();
                orderdatail_wait_paytime.setVisibility(View.GONE);
                order_detail_img.setImageResource(R.mipmap.status_waiting_receipt);
                if (ll_btn_tx.getVisibility() == View.GONE) {
                    ll_btn_tx.setVisibility(View.VISIBLE);
                }
                tx_orderdetail_btn.setText("申请售后");
            } else if (pay_status.equals("4")) {
                if (ll_btn_tx.getVisibility() == View.GONE) {
                    ll_btn_tx.setVisibility(View.VISIBLE);
                }
                tx_orderdetail_btn.setText("申请售后");
                order_detail_img.setImageResource(R.mipmap.status_waiting_payment);
            } else if (pay_status.equals("5")) {
                if (ll_btn_tx.getVisibility() == View.GONE) {
                    ll_btn_tx.setVisibility(View.VISIBLE);
                }
                tx_orderdetail_btn.setText("申请售后");
                order_detail_img.setImageResource(R.mipmap.order_detail_status_success);
            }
        } else if (status.equals("dead")) {
            order_detail_img.setImageResource(R.mipmap.order_detail_status_cancel);
            if (ll_btn_tx.getVisibility() == View.VISIBLE) {
                ll_btn_tx.setVisibility(View.GONE);
            }
            tx_orderdetail_btn.setText("");
            if (orderdatail_wait_paytime.getVisibility() == View.VISIBLE) {
                orderdatail_wait_paytime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setNewSNOrderTracking(String Tr) {
        if (Tr != null) {
            sn_order_detail_new_logistics.setText(Tr);
        }
    }

    private void getTimeDuring(long milliseconds) {
        startTimer(milliseconds, 1000);
    }

    @Override
    public void setSNorderCancel(boolean sucess) {
        if (sucess) {
            if (orderdatail_wait_paytime.getVisibility() == View.VISIBLE) {
                orderdatail_wait_paytime.setVisibility(View.GONE);
            }
            orderdatail_tip.setText("已取消");
            order_detail_img.setImageResource(R.mipmap.order_detail_status_cancel);
            if (ll_btn_tx.getVisibility() == View.VISIBLE) {
                ll_btn_tx.setVisibility(View.GONE);
            }
        } else {
            if (orderdatail_wait_paytime.getVisibility() == View.VISIBLE) {
                orderdatail_wait_paytime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new timer replaces the reference without stopping the old one, so callers cancel first, as
     * setOrderDetail does before starting.
     */
    private void startTimer(long milliseconds, long interval) {
        countDownTimer = new MyCountDownTimer(milliseconds, interval);
        countDownTimer.start();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Updates the countdown text every interval and cancels the order when time runs out.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted as minutes and seconds, so for example
            // 65000 ms shows as 01:05.
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");//初始化Formatter的转换格式。
            String sysTimeStr = formatter.format(millisUntilFinished);
            orderdatail_wait_paytime.setText("(剩余时间" + sysTimeStr + ")");
            if (mAct == null) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            orderdatail_wait_paytime.setText("(剩余时间00:00)");
            // Clears countDownTimer before the cancel request, so a later restart begins from an
            // empty slot.
            cancelTimer();
            // The cancel request goes through the presenter, and its reply arrives in
            // setSNorderCancel, which updates the tip, image and button.
            setOrderCancel(order_id);
        }
    }

}
