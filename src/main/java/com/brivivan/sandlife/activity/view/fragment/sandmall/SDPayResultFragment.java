/*
 * Shows the outcome of a mall order payment as one of two panels, a success panel with the
 * formatted amount or a failure panel with a retry button, chosen from the "success", "order_id"
 * and "total_amount" fragment arguments. onCreateView inflates the layout once and then calls
 * init, which reads the arguments and refreshes both the toolbar title and the visible panel.
 * showPayResult and becoming visible again rerun that same init. The fragment's back() and both
 * order buttons lead to goOrder, while the retry button hands the order id and amount to
 * SandMallActivity.pay.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 网商支付结果
 */
public class SDPayResultFragment extends BaseFragment implements View.OnClickListener {

    public static final int ORDERlIST_PAY_COME = 1;
    public static final int ORDERDETAIL_PAY_COME = 2;
    public static final int ORDERSUBMIT_PAY_COME = 3;
    /**
     * Static, so one value is shared by every instance and must be set before goOrder runs; with
     * the default 0, or any value other than the three constants above, goOrder starts nothing.
     */
    public static int TYPE = 0;

    @BindView(R.id.sd_fragment_pay_result_success_ll)
    LinearLayout success_LL;
    @BindView(R.id.sd_fragment_pay_result_success_price_tv)
    MyTextView success_price_TV;
    @BindView(R.id.sd_fragment_pay_result_success_order_btn)
    MyButton success_order_BTN;
    @BindView(R.id.sd_fragment_pay_result_fail_ll)
    LinearLayout fail_LL;
    @BindView(R.id.sd_fragment_pay_result_fail_order_btn)
    MyButton fail_order_BTN;
    @BindView(R.id.sd_fragment_pay_result_fail_pay_btn)
    MyButton fail_pay_BTN;


    private View mView;
    private Activity mAct;
    private boolean isSuccess = false;
    private String order_id;
    private String total_amount;

    private final boolean flag = false;
    private OrderPresenter orderPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused, so binding, presenter creation and init
        // happen only on the first call even if the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sdpay_result, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            orderPresenter = new OrderPresenter((FragmentActivity) mAct);
            init();
        }
        return mView;
    }


    /**
     * init rereads the arguments, so whenever arguments exist their "success" value replaces the
     * flag passed here.
     */
    public void showPayResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
        init();
    }

    private void init() {
        if (getArguments() != null) {
            // Defaults to false, so a missing "success" key shows the failure panel.
            isSuccess = getArguments().getBoolean("success", false);
            order_id = getArguments().getString("order_id");
            total_amount = getArguments().getString("total_amount");
        }
        initBar();
        initView();
    }

    private void initBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        if (isSuccess) {
            toolbar.setCenterText("订单支付成功");
        } else {
            toolbar.setCenterText("订单支付失败");
        }
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((SandMallActivity) mAct).back();
            }
        });
    }

    private void initView() {
        if (isSuccess) {
            success_LL.setVisibility(View.VISIBLE);
            fail_LL.setVisibility(View.GONE);
            // A blank amount leaves the price text empty; otherwise the amount is formatted by
            // MoneyUtil and followed by 元.
            if (StringUtil.isNotBlank(total_amount)) {
                success_price_TV.setText(MoneyUtil.getDecimalFormat(total_amount) + "元");
            } else {
                success_price_TV.setText("");
            }
            success_order_BTN.setOnClickListener(this);
        } else {
            success_LL.setVisibility(View.GONE);
            fail_LL.setVisibility(View.VISIBLE);
            fail_order_BTN.setOnClickListener(this);
            fail_pay_BTN.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three buttons, dispatching on view id after the shared
        // BaseActivity click gate.
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sd_fragment_pay_result_success_order_btn:
            case R.id.sd_fragment_pay_result_fail_order_btn:
                goOrder();
                break;
            case R.id.sd_fragment_pay_result_fail_pay_btn:
                ((SandMallActivity) getActivity()).pay(order_id, total_amount, -1);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rerunning init when the fragment becomes visible again refreshes the title and panel
        // from the current arguments.
        if (!hidden) {
            init();
        }
    }

    /**
     * Back from this screen goes to the order screens through goOrder, while the toolbar arrow
     * calls SandMallActivity.back() instead.
     */
    @Override
    public void back() {
        goOrder();
    }

    public void goOrder() {
        // Example: TYPE 1 opens SandMallActivity with "orderlist" true; TYPE 2 or 3 opens it with
        // "orderdetail" true and this order's id.
        switch (TYPE) {
            case ORDERlIST_PAY_COME:
                Intent intent = new Intent(mAct, SandMallActivity.class);
                intent.putExtra("orderlist", true);
                startActivity(intent);
                break;
            case ORDERDETAIL_PAY_COME:
            case ORDERSUBMIT_PAY_COME:
                Intent intent2 = new Intent(mAct, SandMallActivity.class);
                intent2.putExtra("orderdetail", true);
                intent2.putExtra("order_id", order_id);
                startActivity(intent2);
                break;
        }
    }
}
