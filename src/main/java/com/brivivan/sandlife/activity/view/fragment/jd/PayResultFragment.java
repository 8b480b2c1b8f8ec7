/*
 * Shows the result of paying for an order: either a success pane with the formatted amount, or a
 * failure pane with a retry button. The success flag, order_id and total_amount come from the
 * fragment arguments, which init reads before setting up the toolbar title and the pane. Every
 * button and the toolbar back action call the hosting activity, cast to JDBalanceActivity, to open
 * the orders or to pay again. actionStart launches that activity with these same values as extras
 * and a pay_result flag.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class PayResultFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_pay_result_success_ll)
    LinearLayout success_LL;
    @BindView(R.id.fragment_pay_result_success_price_tv)
    MyTextView success_price_TV;
    @BindView(R.id.fragment_pay_result_success_order_btn)
    MyButton success_order_BTN;

    @BindView(R.id.fragment_pay_result_fail_ll)
    LinearLayout fail_LL;
    @BindView(R.id.fragment_pay_result_fail_order_btn)
    MyButton fail_order_BTN;
    @BindView(R.id.fragment_pay_result_fail_pay_btn)
    MyButton fail_pay_BTN;

    private View mView;
    /**
     * Captured on the first inflate and cast to JDBalanceActivity in onClick and back, so the host
     * must be that activity.
     */
    private Activity mAct;
    private OrderPresenter orderPresenter;

    private boolean isSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pay_result, container, false);
            ButterKnife.bind(this,mView);
            mAct = getActivity();
            // The presenter is created once, together with the cached view.
            orderPresenter=new OrderPresenter(getActivity());
            init();
        }
        return mView;
    }

    /**
     * Needs onCreateView to have run, because init touches the bound views. When arguments are
     * present, init overwrites the value passed here with the "success" argument, which defaults
     * to false.
     */
    public void showPayResult(boolean isSuccess){
        this.isSuccess = isSuccess;
        init();
    }

    private String total_amount;
    private String order_id;
    private final boolean flag = false;
    private void init(){
        // Arguments take priority over any earlier state; without arguments, order_id and
        // total_amount stay as they were.
        if(getArguments() != null){
            isSuccess = getArguments().getBoolean("success",false);
            order_id = getArguments().getString("order_id");
            total_amount = getArguments().getString("total_amount");
        }
        initBar();
        initView();
    }

    private void initBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        if(isSuccess){
            toolbar.setCenterText("订单支付成功");
        }else{
            toolbar.setCenterText("订单支付失败");
        }
        // The toolbar back arrow leads to the orders, like the system back action.
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    private void initView() {
        if(isSuccess){
            success_LL.setVisibility(View.VISIBLE);
            fail_LL.setVisibility(View.GONE);
            if (StringUtil.isNotBlank(total_amount)) {
                // The amount is formatted by MoneyUtil and followed by a currency suffix; a blank
                // amount leaves the text empty.
                success_price_TV.setText(MoneyUtil.getDecimalFormat(total_amount) + "元");
            } else {
                success_price_TV.setText("");
            }
            // Only the buttons in the visible pane get listeners.
            success_order_BTN.setOnClickListener(this);
        }else{
            success_LL.setVisibility(View.GONE);
            fail_LL.setVisibility(View.VISIBLE);
            fail_order_BTN.setOnClickListener(this);
            fail_pay_BTN.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever isClickable returns false.
        if (!BaseActivity.isClickable()) return;
        switch (v.getId()) {
            case R.id.fragment_pay_result_fail_order_btn:
            // Both order buttons open the order list.
            case R.id.fragment_pay_result_success_order_btn:
                ((JDBalanceActivity) mAct).goOrder();
                break;
            case R.id.fragment_pay_result_fail_pay_btn:
                ((JDBalanceActivity) mAct).pay(order_id);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the static BaseActivity.myActivity as the launch context. The pay_result extra marks
     * this launch as a pay result for JDBalanceActivity.
     */
    public static void actionStart(String order_id,String total_amount,boolean success){
        Intent intent =new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
        intent.putExtra("order_id",order_id);
        intent.putExtra("total_amount",total_amount);
        intent.putExtra("success",success);
        intent.putExtra("pay_result",true);
        BaseActivity.myActivity.startActivity(intent);
    }

    @Override
    public void back() {
        ((JDBalanceActivity) mAct).goOrder();
    }

}
