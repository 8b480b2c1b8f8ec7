/*
 * Shows a submitted order's number and formatted amount, starts payment for it, and reports the
 * payment outcome to the hosting JDBalanceActivity when the user comes back. initView reads the
 * order id and amount from the fragment arguments. The pay button checks for a logged-in user,
 * asks OrderPresenter to pay and sets flag. onResume then reads two static result holders,
 * paySPS.json and PayService.PAY_RESULT_CODE, clears them, and calls goPayResult with success or
 * failure. flag makes a return after a payment attempt with no result count as a failure, and
 * goPayResult and back both cast the host to JDBalanceActivity.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.sandbao.paySPS;

import org.json.JSONObject;

public class SubmitOrderFragment extends BaseFragment implements View.OnClickListener {

    private Activity mAct;
    private View mView;

    private OrderPresenter orderPresenter;

    /**
     * Filled from the arguments bundle in initView; goPayResult does nothing when either of these
     * is blank.
     */
    private String order_id;
    private String total_amount;

    @BindView(R.id.layout_order_submit_success_order_num_tv)
    MyTextView order_num_TV;
    @BindView(R.id.layout_order_submit_success_price_tv)
    MyTextView price_TV;
    @BindView(R.id.layout_order_submit_success_pay_btn)
    MyButton pay_BTN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so inflation, binding and init run only once even if the view
        // is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_order_submit_success, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            // The cast requires the host to be a FragmentActivity, otherwise it throws
            // ClassCastException here.
            orderPresenter = new OrderPresenter((FragmentActivity) mAct);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Success needs responseCode in the JSON to equal the fixed code; unparseable JSON or a
        // missing key falls into the catch and counts as failure.
        if (paySPS.json != null) {//支付回调已返回
            try {
                JSONObject obj = new JSONObject(paySPS.json);
                goPayResult(obj.getString("responseCode").equals("100000"));
            } catch (Exception e) {
                goPayResult(false);
            }
            // Cleared so the same result is not reported again on a later resume.
            paySPS.json = null;
            flag = false;
        } else if (flag && StringUtil.isBlank(PayService.PAY_RESULT_CODE)) {//支付回调未返回
            goPayResult(false);
            flag = false;
        }

        //PayService 支付结果
        if (StringUtil.isNotBlank(PayService.PAY_RESULT_CODE)) {
            goPayResult("0000test".equals(PayService.PAY_RESULT_CODE) || "0000".equals(PayService.PAY_RESULT_CODE));
            flag = false;
        } else if (flag) {//PayService 未返回结果
            goPayResult(false);
            flag = false;
        }
        // Reset every time, so each PayService code is reported at most once.
        PayService.PAY_RESULT_CODE = null;
    }

    private void init() {
        initBar();
        initView();
    }

    private void initBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("订单提交");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    private void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            order_id = bundle.getString("order_id");
            total_amount = bundle.getString("total_amount");
        }

        if (StringUtil.isNotBlank(order_id)) {
            order_num_TV.setText(order_id);
        } else {
            order_num_TV.setText("");
        }
        // Blank values clear the text views instead of showing stale text from the reused view.
        if (StringUtil.isNotBlank(total_amount)) {
            price_TV.setText(MoneyUtil.getCurrency(total_amount));
        } else {
            price_TV.setText("");
        }
        order_num_TV.setOnClickListener(this);
        price_TV.setOnClickListener(this);
        pay_BTN.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!BaseActivity.isClickable()) {
            return;
        }
        // Only the pay button has a case; the number and price views share this listener, but
        // their clicks have no effect.
        switch (v.getId()) {
            case R.id.layout_order_submit_success_pay_btn:
                MyProtocol.UMaccount("京东订单提交成功页去支付点击次数");
                goPay();
                break;
        }
    }

    /**
     * Set once a pay request is sent. onResume reads it to report failure when the user returns
     * without a result, and clears it after reporting.
     */
    private boolean flag = false;

    private void goPay() {
        // Without an order id no request is sent. Without a logged-in user the login dialog opens
        // instead, and flag stays false.
        if (StringUtil.isBlank(order_id)) {
            BaseActivity.showAlertDialog("订单号不为空");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            orderPresenter.dopay(13, order_id, BaseActivity.getCurrentUser().getCode());
            // Set after the request call, so the next onResume treats this attempt as pending.
            flag = true;
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    private void goPayResult(boolean isSuccess) {
        // Both id and amount must be non-blank, so a screen opened without arguments never reports
        // a result.
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        if (StringUtil.isBlank(total_amount)) {
            return;
        }
        ((JDBalanceActivity) mAct).startPayResult(order_id, total_amount, isSuccess);
    }

    /**
     * The toolbar back button and this override both send the host to its order screen.
     */
    @Override
    public void back() {
        ((JDBalanceActivity) mAct).goOrder();
    }
}
