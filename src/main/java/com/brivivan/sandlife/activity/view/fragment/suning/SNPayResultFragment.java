/*
 * Shows whether an order's payment succeeded or failed. init reads the outcome, the order id and
 * the amount from the fragment arguments when there are any. It runs on the first view creation,
 * on showPayResult, and each time the fragment is shown again. The success panel shows the
 * formatted amount, and the failure panel lets the user pay again through SuNingActivity. The
 * order buttons and back both go through goOrder, which picks its destination from the static
 * TYPE.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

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
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class SNPayResultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance. Any value other than the three constants
     * below makes goOrder do nothing.
     */
    public static int TYPE; //  订单支付判定 （1 =  订单列表 、2  订单详情、 3 订单提交 ）
    public static final int ORDERlIST_PAY_COME = 1;
    public static final int ORDERDETAIL_PAY_COME = 2;
    public static final int ORDERSUBMIT_PAY_COME = 3;

    @BindView(R.id.sn_fragment_pay_result_success_ll)
    LinearLayout success_LL;
    @BindView(R.id.sn_fragment_pay_result_success_price_tv)
    MyTextView success_price_TV;
    @BindView(R.id.sn_fragment_pay_result_success_order_btn)
    MyButton success_order_BTN;
    @BindView(R.id.sn_fragment_pay_result_fail_ll)
    LinearLayout fail_LL;
    @BindView(R.id.sn_fragment_pay_result_fail_order_btn)
    MyButton fail_order_BTN;
    @BindView(R.id.sn_fragment_pay_result_fail_pay_btn)
    MyButton fail_pay_BTN;

    private View mView;
    private Activity mAct;

    private String total_amount; // 总价
    private String order_id;
    private boolean isSuccess = false;
    private final boolean flag;
    private OrderPresenter orderPresenter;

    public SNPayResultFragment() {
        flag = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates, binds and runs init only on the first call; later calls return the cached
        // view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_snpay_result, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            orderPresenter = new OrderPresenter((FragmentActivity) mAct);
            init();
        }
        return mView;
    }

    /**
     * If the fragment has arguments, init overwrites the success value passed here with the
     * arguments' value.
     */
    public void showPayResult(boolean success) {
        this.isSuccess = success;
        init();
    }

    private void init() {
        if (getArguments() != null) {
            // Defaults to failure when the arguments lack the success key.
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
            public void onClick(View view) {
                back();
            }
        });
    }

    private void initView() {
        if (isSuccess) {
            success_LL.setVisibility(View.VISIBLE);
            fail_LL.setVisibility(View.GONE);

            // A blank amount shows empty text instead of being passed to MoneyUtil for formatting.
            if (StringUtil.isNotBlank(total_amount)) {
                success_price_TV.setText(MoneyUtil.getDecimalFormat(total_amount) + "元");
            } else {
                success_price_TV.setText("");
            }
            // Only the buttons of the visible panel get listeners. init can run many times, and
            // each call replaces the listener that was set before.
            success_order_BTN.setOnClickListener(this);
        } else {
            success_LL.setVisibility(View.GONE);
            fail_LL.setVisibility(View.VISIBLE);

            fail_order_BTN.setOnClickListener(this);
            fail_pay_BTN.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        // Returns early when BaseActivity.isClickable() reports false, so the button's action does
        // not run.
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (view.getId()) {

            case R.id.sn_fragment_pay_result_success_order_btn:
            case R.id.sn_fragment_pay_result_fail_order_btn:
                goOrder();
                break;
            case R.id.sn_fragment_pay_result_fail_pay_btn:
                ((SuNingActivity) getActivity()).pay(order_id, total_amount,-1);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the arguments and redraws the title and panels each time the fragment is shown
        // again.
        if (!hidden) {
            init();
        }
    }

    @Override
    public void back() {
        goOrder();
    }

    public void goOrder() {
        // TYPE 1 opens the order list. Types 2 and 3 open the detail screen for order_id.
        switch (TYPE){
            case ORDERlIST_PAY_COME:
                Intent intent = new Intent(mAct, SuNingActivity.class);
                intent.putExtra("orderlist2", true);
                startActivity(intent);
                break;
            case ORDERDETAIL_PAY_COME:
            case ORDERSUBMIT_PAY_COME:
                Intent intent1 = new Intent(mAct, SuNingActivity.class);
                intent1.putExtra("orderlist_detail", true);
                intent1.putExtra("order_id",order_id);
                startActivity(intent1);
                break;
        }
    }
}
