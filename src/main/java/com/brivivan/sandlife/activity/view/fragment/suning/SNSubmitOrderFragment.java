/*
 * Shows a submitted order's number and its formatted total, and starts payment from the pay
 * button. goPay hands the order to OrderPresenter and raises `flag`. When the fragment resumes,
 * onResume reads any result left in the static paySPS.json or PayService.PAY_RESULT_CODE, opens
 * the pay-result screen through goPayResult, and then resets those statics and the flag. Both the
 * toolbar back action and back() lead to the order list instead of the previous screen.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.sandbao.paySPS;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SNSubmitOrderFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.sn_layout_order_submit_success_order_num_tv)
    MyTextView order_num_TV;

    @BindView(R.id.sn_layout_order_submit_success_price_tv)
    MyTextView price_TV;

    @BindView(R.id.sn_layout_order_submit_success_pay_btn)
    MyButton pay_BTN;

    private View mView;
    private Activity mAct;
    private OrderPresenter orderPresenter;

    /**
     * Taken from the arguments in initView. goPay needs order_id, and goPayResult needs both
     * values or it returns early.
     */
    private String order_id;
    private String total_amount;
    /**
     * Set once a pay request is sent. A resume with the flag set and no result present counts as a
     * failed payment.
     */
    private boolean flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_snsubmit_order, container, false);
            mAct = getActivity();
            ButterKnife.bind(SNSubmitOrderFragment.this, mView);
            orderPresenter = new OrderPresenter(mAct);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A JSON result is handled first: a responseCode equal to "100000" means success, and any
        // parse error or missing key means failure. The static is nulled so a later resume does
        // not handle it again.
        if (null != paySPS.json) {
            try {
                JSONObject jsonObject = new JSONObject(paySPS.json);
                goPayResult("100000".equals(jsonObject.getString("responseCode")));
            } catch (Exception e) {
                goPayResult(false);
            }
            paySPS.json = null;
            flag = false;
        } else if (flag && StringUtil.isBlank(PayService.PAY_RESULT_CODE)) {
            goPayResult(false);
            flag = false;
        }

        // A non-blank code means success only if it matches one of the two literals. The code is
        // cleared at the end, so each code is handled once.
        if (StringUtil.isNotBlank(PayService.PAY_RESULT_CODE)) {
            goPayResult("0000test".equals(PayService.PAY_RESULT_CODE) || "0000".equals(PayService.PAY_RESULT_CODE));
            flag = false;
        } else if (flag) {
            goPayResult(false);
            flag = false;
        }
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
            public void onClick(View arg0) {
                back();
            }
        });
    }

    private void initView() {
        //获取上一页传值
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            order_id = bundle.getString("order_id");
            total_amount = bundle.getString("total_amount");
        }
        if (StringUtil.isNotBlank(order_id)) {
            order_num_TV.setText(order_id);
        } else {
            order_num_TV.setText("");
        }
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
        // Taps are ignored while BaseActivity reports them as not clickable. Only the pay button
        // has a case, so taps on the number and price views do nothing.
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sn_layout_order_submit_success_pay_btn:
                SNPayResultFragment.TYPE = 3;
                goPay();
                break;
        }
    }

    private void goPay() {
        // A blank order id shows an alert and stops. Without a signed-in user, a login dialog
        // appears and no request is sent.
        if (StringUtil.isBlank(order_id)) {
            BaseActivity.showAlertDialog("订单号不为空");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();

            orderPresenter.SNdoPay(PayService.PAY_SOURCE_SN, BaseActivity.getCurrentUser().getCode(), order_id);
            // The flag is raised right after the request, so onResume can tell a return from
            // payment apart from an ordinary resume.
            flag = true;
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    /**
     * Skips without any message when either value is blank, so no result screen opens for
     * incomplete arguments.
     */
    private void goPayResult(boolean bool) {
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
        intent.putExtra("success", bool);
        startActivity(intent);
    }

    public void goOrder() {
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("orderlist2", true);
        startActivity(intent);

        MainFragment.needSwitchTab = true;
    }

    @Override
    public void back() {
        goOrder();
    }

}
