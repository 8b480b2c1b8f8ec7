/*
 * Shows the details of one bus card recharge order and lets the user retry a failed recharge or
 * open the bill screen. The static mType picks which host fragment on BraceletActivity supplies
 * the order through its own static mBusinessOrder, and whose title and right-hand view this
 * fragment changes. setText fills the views and sets isBill and isTry, which onClick reads to
 * choose the action. A retry runs on a worker thread through spawn, calls BandService, and posts
 * to handler, which copies the first returned order back into the host fragment's static field and
 * redraws. Callers must set mType and the host's order before showing this fragment.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumRechargeMode;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.util.EventUtil;

import java.util.List;

public class BandBusCarRechargeDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values for mType; initData, setBill, setErrorTitle and startBillFragment each do nothing for
     * any other value.
     */
    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_ORDER = 2;

    @BindView(R.id.layout_band_buscard_recharge_detail_tv_money)
    MyTextView tv_money;
    @BindView(R.id.layout_band_buscard_recharge_detail_tv_type)
    MyTextView tv_type;
    @BindView(R.id.layout_band_buscard_recharge_detail_tv_time)
    MyTextView tv_time;
    @BindView(R.id.layout_band_buscard_recharge_detail_tv_state)
    MyTextView tv_state;
    @BindView(R.id.layout_band_buscard_recharge_detail_tv_no)
    MyTextView tv_no;
    @BindView(R.id.layout_band_buscard_recharge_detail_info)
    LinearLayout ll_info;

    private View mView;
    private BraceletActivity myActivity;

    /**
     * Set only by setBill and setTry from setText, and reset to false whenever the fragment is
     * shown again; onClick reads both.
     */
    private boolean isBill;
    private boolean isTry;
    /**
     * Static, so it holds whatever the last caller set; it must be set before onCreateView or
     * onHiddenChanged reads it.
     */
    public static int mType;
    public static BusinessOrder mBusinessOrder;
    /**
     * Written by the worker thread in rechargeOrder and read by handler after message 1 arrives.
     */
    private List<BusinessOrder> orders;

    final private int ID_STATE = R.id.layout_band_buscard_recharge_detail_tv_state;
    final private int ID_BTN = R.id.layout_band_buscard_recharge_detail_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it and binding plus init run
        // only once per instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_band_buscard_recharge_detail, container, false);
            ButterKnife.bind(this, mView);
            myActivity = (BraceletActivity) getActivity();
            init();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Flags are cleared and the order is reloaded, because the host may have changed mType
            // or its order while this fragment was hidden.
            isBill = false;
            isTry = false;
            initData();
            setText();
        } else {
            if (handler != null){
                // Drops results still queued, so a hidden fragment is not redrawn by a late retry.
                handler.removeCallbacksAndMessages(null);
            }
        }


    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment, not on the rechargeOrder worker.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // The progress dialog is dismissed before either branch, including for unknown
                // message codes.
                disms();
                switch (msg.what) {

                    case 0:
                        msg("手环连接已断开");
                        break;

                    case 1:
                        // An empty or null result list leaves the current order and views
                        // unchanged.
                        if (orders != null && orders.size() > 0) {
                            mBusinessOrder = orders.get(0);
                            switch (mType) {
                                case TYPE_RECHARGE:
                                    // The refreshed order is written back into the host's static
                                    // field so that the host and a later initData see the new
                                    // state.
                                    BandBusCarRechargeFragment.mBusinessOrder = mBusinessOrder;
                                    break;

                                case TYPE_ORDER:
                                    BandBusCardOrderDetailFragment.mBusinessOrder = mBusinessOrder;
                                    // Order mode also flags the order list fragment to refresh.
                                    myActivity.busCarOrderFragment.orderFragment.isRefresh = true;
                                    break;
                            }
                            setText();
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    private void rechargeOrder() {
        // Without a network the method returns before any dialog or thread is started.
        if (!BaseActivity.checkNetWork(myActivity)) {
            return;
        }
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    // Gives the worker thread a looper for the Looper.loop call at the end; the
                    // disconnected branch returns before loop, and an exception skips it too.
                    Looper.prepare();

                    showProgress("正在加载", null);

                    if (!BandService.ins().normalState()) {
                        handler.sendEmptyMessage(0);
                        return;
                    }

                    String ret = BandService.ins().reCharegeOrder();
                    // Only the exact string "ok" counts as success; any other return value is
                    // shown to the user as the dialog text.
                    if ("ok".equals(ret)) {
                        orders = BandService.ins().querySuccessOrders();
                        handler.sendEmptyMessage(1);
                    } else {
                        showRich("充值提示", ret);
                        disms();
                    }
                    Looper.loop();

                } catch (Exception e) {
                    e.printStackTrace();
                    disms();
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        // When EventUtil.eventCount(800L) reports true, the click is ignored.
        if (EventUtil.eventCount(800L)) {
            return;
        }
        switch (v.getId()) {
            case ID_BTN:
                rechargeOrder();
                break;

            // The state view doubles as a button: the bill action has priority, and retry applies
            // only when setText marked the order as retryable.
            case ID_STATE:

                if (isBill) {
                    startBillFragment();
                } else if (isTry) {
                    rechargeOrder();
                }

                break;
        }

    }

    private void init() {
        initData();
        mView.findViewById(ID_BTN).setOnClickListener(this);
        setText();
    }

    private void initData() {
        // For an unknown mType the previous mBusinessOrder stays in place and no host title is
        // changed.
        switch (mType) {
            case TYPE_RECHARGE:
                myActivity.busCarRechargeFragment.initDetailTitle();
                mBusinessOrder = BandBusCarRechargeFragment.mBusinessOrder;
                break;

            case TYPE_ORDER:
                myActivity.busCarOrderFragment.initDetailTitle();
                mBusinessOrder = BandBusCardOrderDetailFragment.mBusinessOrder;
                break;
        }
    }

    private void setText() {
        // With no order, the views keep whatever text they showed before.
        if (mBusinessOrder == null) {
            return;
        }

        byte[] bytes = mBusinessOrder.getOrder();
        // The order bytes are read as one long and shown in decimal.
        String order = String.valueOf(FM_Bytes.bytesToLong(bytes));
        tv_no.setText(order);

        String type = SptCard.getEnumBusinessOrderTypeString(mBusinessOrder.getBusinessOrderType());
        tv_type.setText(type);

        int money = mBusinessOrder.getAmount();
        tv_money.setText(dealMoney(money));

        String date = mBusinessOrder.getTradeDate();
        String time = mBusinessOrder.getTradeTime();
        // Date and time are joined and parsed as yyyyMMddHHmmss before being shown as yyyy-MM-dd
        // HH:mm:ss.
        time = MyProtocol.append(date, time);
        tv_time.setText(Util.datetimeFormat(time,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));

        String state = SptCard.getEnumOrderStatusString(mBusinessOrder.getTradeState());
        EnumOrderStatus tradeState = mBusinessOrder.getTradeState();
        // Success offers the bill only when payChannel equals the UNIONPAY id and invoiceStatus is
        // 0; status 1 adds a note to the state text, and any other status shows the plain state.
        if (tradeState == EnumOrderStatus.success) {

            setTry(false);
            if (mBusinessOrder.getPayChannel() == EnumRechargeMode.UNIONPAY.getId()){
                switch (mBusinessOrder.getInvoiceStatus()){

                    case 0:{
                        tv_state.setText(state);
                        setBill(true);
                        break;
                    }

                    case 1:{
                        // Html.fromHtml turns the entity into a real non-breaking space between
                        // the state and the note.
                        tv_state.setText(Html.fromHtml(state + "&nbsp;(发票已领取)"));
                        setBill(false);
                        break;
                    }

                    default:{
                        tv_state.setText(state);
                        setBill(false);
                        break;
                    }
                }

            }else{
                tv_state.setText(state);
                setBill(false);
            }

        } else {
            // hasPaid, failure and unsettled are the retryable states: they show the info panel
            // and switch the host title; every other non-success state shows only the text.
            if (tradeState == EnumOrderStatus.hasPaid
                    || tradeState == EnumOrderStatus.failure
                    || tradeState == EnumOrderStatus.unsettled) {
                tv_state.setText(state);
                setTry(true);
                setBill(false);
                setErrorTitle();
            }else{
                tv_state.setText(state);
                setTry(false);
                setBill(false);
            }
        }
    }

    /**
     * Shows or hides the right-hand view on the host fragment chosen by mType, so the host's
     * action matches isBill.
     */
    private void setBill(boolean isB) {
        isBill = isB;
        switch (mType) {
            case TYPE_RECHARGE:
                if (isBill) {
                    myActivity.busCarRechargeFragment.tv_right.setVisibility(View.VISIBLE);
                } else {
                    myActivity.busCarRechargeFragment.tv_right.setVisibility(View.GONE);
                }
                break;

            case TYPE_ORDER:
                if (isBill) {
                    myActivity.busCarOrderFragment.tv_right.setVisibility(View.VISIBLE);
                } else {
                    myActivity.busCarOrderFragment.tv_right.setVisibility(View.GONE);
                }
                break;
        }

    }

    private void setErrorTitle() {
        switch (mType) {
            case TYPE_RECHARGE:
                myActivity.busCarRechargeFragment.tv_title.setText("异常订单处理");
                break;

            case TYPE_ORDER:
                myActivity.busCarOrderFragment.tv_title.setText("异常订单处理");
                break;
        }
    }

    /**
     * The info panel is visible only while a retry is offered.
     */
    private void setTry(boolean isT) {
        isTry = isT;
        if (isTry) {
            ll_info.setVisibility(View.VISIBLE);
        } else {
            ll_info.setVisibility(View.GONE);
        }

    }

    private void startBillFragment() {
        switch (mType) {
            case TYPE_RECHARGE:
                myActivity.busCarRechargeFragment.startBillFragment();
                break;

            case TYPE_ORDER:
                myActivity.busCarOrderFragment.startBillFragment();
                break;
        }

    }


    /**
     * 处理金额
     */
    public static String dealMoney(int money) {
        // The int is turned into its decimal string and goes through the same formatting as the
        // String overload.
        return dealMoney(String.valueOf(money));
    }

    /**
     * 处理金额
     */
    public static String dealMoney(String money) {
        try {
            // If the string is not a valid long, or formatting throws, the input is returned
            // unchanged; for example "abc" comes back as "abc".
            money = Util.amountFormat(Long.valueOf(money));
        } catch (Exception e) {
        }
        return money;
    }

    /**
     * Maps numeric order state codes to display text; codes 2, 4 and 5 share the same text, and
     * any code not listed returns an empty string.
     */
    private String dealOrderState(int state) {
        String str = "";
        switch (state) {
            case 2:
                str = "充值异常";
                break;
            case 3:
                str = "充值成功";
                break;
            case 4:
                str = "充值异常";
                break;
            case 5:
                str = "充值异常";
                break;
            case 6:
                str = "申请退款中";
                break;
            case 7:
                str = "已退款";
                break;
            case 8:
                str = "退款失败";
                break;
            case 11:
                str = "交通卡充值中";
                break;
            case 12:
                str = "可疑账待处理";
                break;
            case 13:
                str = "订单关闭";
                break;
            case 99:
                str = "未知";
                break;
        }

        return str;
    }
}
