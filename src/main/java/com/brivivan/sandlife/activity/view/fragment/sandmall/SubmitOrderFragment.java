/*
 * Shows the order number and formatted amount passed in the arguments, and starts payment for that
 * order when the pay button is pressed. goPay calls the presenter and sets flag. When the fragment
 * resumes, onResume reads any result left in paySPS.json or PayService.PAY_RESULT_CODE, turns it
 * into success or failure and passes it to goPayResult, which opens the result screen through
 * SandMallProtol. Both shared result holders are cleared in onResume, so a later resume does not
 * report them again.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.sandbao.paySPS;

import org.json.JSONObject;

public class SubmitOrderFragment extends BaseFragment {

    private View mView;
    private Activity mAct;

    private String mOrderId;
    private String mTotalAmt;

    @BindView(R.id.tv_order_num)
    MyTextView mOrderNumTv;
    @BindView(R.id.tv_pay_amt)
    MyTextView mPayAmtTv;

    private OrderPresenter mOrderPresenter;

    private boolean flag = false; // 已发起支付；返回时若无支付结果则按失败处理

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_submit_order, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A JSON result counts as success only when responseCode equals "100000"; JSON that cannot
        // be parsed, or that lacks the field, is treated as failure.
        if (paySPS.json != null) {
            try {
                JSONObject jsonObject = new JSONObject(paySPS.json);
                goPayResult(jsonObject.getString("responseCode").equals("100000"));
            } catch (Exception e) {
                goPayResult(false);
            }
            paySPS.json = null;
            flag = false;
        } else if (flag && StringUtil.isBlank(PayService.PAY_RESULT_CODE)) {
            goPayResult(false);
            flag = false;
        }

        // The result code is checked separately from the JSON branch; either of the two exact
        // codes counts as success, and any other non-blank code counts as failure.
        if (StringUtil.isNotBlank(PayService.PAY_RESULT_CODE)) {
            boolean success = "0000test".equals(PayService.PAY_RESULT_CODE) || "0000".equals(PayService.PAY_RESULT_CODE);
            goPayResult(success);
            flag = false;
        } else if (flag) {
            goPayResult(false);
            flag = false;
        }
        // Cleared on every resume so that the same code is not reported on the next visit.
        PayService.PAY_RESULT_CODE = null;

    }

    private void init() {
        mAct = getActivity();
        mOrderPresenter = new OrderPresenter((FragmentActivity) mAct);
        initToolbar();
        initParams();
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        Toolbar toolBar = BaseActivity.getToolbar(mAct, mView);
        toolBar.setCenterText("订单提交");
        toolBar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Missing arguments or blank values leave both labels empty; a non-blank amount is
        // formatted by MoneyUtil.getCurrency.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mOrderId = bundle.getString("order_id");
            mTotalAmt = bundle.getString("total_amount");
        }
        mOrderNumTv.setText(StringUtil.isNotBlank(mOrderId) ? mOrderId : "");
        mPayAmtTv.setText(StringUtil.isNotBlank(mTotalAmt) ? MoneyUtil.getCurrency(mTotalAmt) : "");
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.btn_pay})
    public void onViewClick(View view) {
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_pay:
                // SDPayResultFragment.TYPE is set to 3 before paying, the same type the order list
                // passes to pay.
                SDPayResultFragment.TYPE = 3;
                goPay();
                break;
        }
    }

    private void goPay() {
        if (StringUtil.isBlank(mOrderId)) {
            BaseActivity.showAlertDialog("订单号不为空");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            // The amount is saved under sp_paycashier_show_money before the request, and flag is
            // set only after the request is issued, so on resume only a payment that was actually
            // started can be reported as failed.
            SpUtil.getInstance().put("sp_paycashier_show_money", mTotalAmt);
            mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
            flag = true;
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }


    /**
     * Needs both the order id and the amount; if either is blank, no result screen opens.
     */
    private void goPayResult(boolean success) {
        if (StringUtil.isBlank(mOrderId)) {
            return;
        }
        if (StringUtil.isBlank(mTotalAmt)) {
            return;
        }
        SandMallProtol.startPayResult(mOrderId, mTotalAmt,success);
    }

    @Override
    public void back() {
        // Going back opens the order list and sets MainFragment.needSwitchTab.
        SandMallProtol.actionStart(mAct, "orderlist");
        MainFragment.needSwitchTab = true;
    }

}
