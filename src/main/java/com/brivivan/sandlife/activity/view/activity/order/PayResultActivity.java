/*
 * Shows whether an order payment succeeded and offers follow-up navigation. actionStart packs the
 * success flag, order id, amount and type into an Intent. onCreate and onNewIntent read those
 * extras through initParam and then redraw through initView, which switches between the success
 * and failure layouts. Both order buttons call goOrder, which opens an order screen chosen by
 * mType and finishes this page; the retry button calls goPay, which sends a new payment through
 * OrderPresenter. onResume passes the order id to PayService.payresult, and the contract callbacks
 * sucResult and failResult overwrite isSuccess and redraw.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJTourOrderActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * <p>订单支付结果页</p>
 */
public class PayResultActivity extends BaseActivity implements PayresultContract {

    @BindView(R.id.ll_succ)
    LinearLayout mSuccLl;

    @BindView(R.id.tv_pay_amt)
    TextView mPayAmtTv;

    @BindView(R.id.ll_fail)
    LinearLayout mFailLl;

    /**
     * Defaults to false, so a missing extra shows the failure layout.
     */
    private boolean isSuccess = false;
    private String mOrderId;
    private String mPayAmt;
    /**
     * Holds one of the constants below (1 to 8), or -1 when the extra is absent; -1 matches no
     * case, so goOrder does nothing and goPay sends no request.
     */
    private int mType;
    private OrderPresenter mOrderPresenter;

    /**
     * These keys are shared by actionStart and initParam; renaming one without the other makes
     * initParam fall back to its defaults.
     */
    private static final String PARAM_IS_SUCC = "is_succ";
    private static final String PARAM_ORDER_ID = "order_id";
    private static final String PARAM_PAY_AMT = "pay_amt";
    private static final String PARAM_ORDER_TYPE = "type";


    /**
     * 购买旅游
     */
    public static final int PJ_GOOD_BUY = 1;

    /**
     * 订单支付
     */
    public static final int PJ_ORDER_PAY = 2;

    /**
     * 直营商品列表页订单支付
     */
    public static final int ZY_ORDER_LIST_PAY = 3;

    /**
     * 直营商品订单详情页支付
     */
    public static final int ZY_ORDER_DETAIL_PAY = 4;

    /**
     * 直营商品待支付列表充值余额
     */
    public static final int ZY_BALANCE_PAY = 5;

    /**
     * 家电商品列表页支付
     */
    public static final int SN_ORDER_LIST_PAY = 6;

    /**
     * 家电商品订单详情页支付
     */
    public static final int SN_ORDER_DETAIL_PAY = 7;

    /**
     * 家电商品充值余额
     */
    public static final int SN_BALANCE_PAY = 8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_result);
        // Binding must follow setContentView and come before initView, which reads the bound
        // views.
        ButterKnife.bind(this);
        initParam(getIntent());
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity instance is reused, so the new extras are read again; without this it would
        // keep showing the previous order.
        initParam(intent);
        initView();
    }

    /**
     * 初始化参数<br>
     *
     * @param intent
     */
    private void initParam(Intent intent) {
        // A fresh presenter is created on every call, including each new intent.
        mOrderPresenter = new OrderPresenter(this);
        // With a null intent the fields keep their earlier values.
        if (null != intent) {
            isSuccess = intent.getBooleanExtra(PARAM_IS_SUCC, false);
            mOrderId = intent.getStringExtra(PARAM_ORDER_ID);
            mPayAmt = intent.getStringExtra(PARAM_PAY_AMT);
            mType = intent.getIntExtra(PARAM_ORDER_TYPE, -1);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        Toolbar toolbar = getToolbar(this);
        if (isSuccess) {
            toolbar.setCenterText("订单支付成功");
            mSuccLl.setVisibility(View.VISIBLE);
            mFailLl.setVisibility(View.GONE);
            // A blank amount clears the text, so an amount from an earlier intent does not stay on
            // screen.
            if (StringUtil.isNotBlank(mPayAmt)) {
                mPayAmtTv.setText(MoneyUtil.getDecimalFormat(mPayAmt) + "元");
            } else {
                mPayAmtTv.setText("");
            }

        } else {
            toolbar.setCenterText("订单支付失败");
            mSuccLl.setVisibility(View.GONE);
            mFailLl.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.btn_succ_order, R.id.btn_fail_order, R.id.btn_pay_again})
    void OnClick(View v) {
        // Returns early whenever isClickable reports false.
        if (!isClickable()) {
            return;
        }

        switch (v.getId()) {
            // The success and failure buttons lead to the same order navigation.
            case R.id.btn_succ_order:
            case R.id.btn_fail_order:
                goOrder();
                break;

            case R.id.btn_pay_again:
                goPay();
                break;

            default:
                break;

        }

    }

    /**
     * 前往支付
     */
    private void goPay() {
        // A blank order id is reported before the login check runs.
        if (StringUtil.isBlank(mOrderId)) {
            showAlertDialog("订单号不能为空");
            return;
        }
        if (null != getCurrentUser()) {
            // The progress dialog is shown only in the branches that make a request. For
            // ZY_BALANCE_PAY, SN_BALANCE_PAY or an unknown type, no request is made.
            SpUtil.getInstance().put("sp_paycashier_show_money", mPayAmt);
            switch (mType) {
                case PJ_GOOD_BUY:
                case PJ_ORDER_PAY:
                case ZY_ORDER_LIST_PAY:
                case ZY_ORDER_DETAIL_PAY:
                    // PJ and ZY types share this call with PAY_SOURCE_ORDER. SN types use SNdoPay
                    // with PAY_SOURCE_SN and the user's code.
                    showProgressDialog();
                    mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
                    break;

                case SN_ORDER_LIST_PAY:
                case SN_ORDER_DETAIL_PAY:
                    showProgressDialog();
                    // getCurrentUser was checked for null just above, so getCode is read from a
                    // present user.
                    mOrderPresenter.SNdoPay(PayService.PAY_SOURCE_SN, getCurrentUser().getCode(), mOrderId);
                    break;

                default:
                    break;


            }
        } else {
            showLoginDialog(this);
        }
    }

    /**
     * 前往订单
     */
    public void goOrder() {
        // ZY_BALANCE_PAY, SN_BALANCE_PAY and -1 fall to default, so for them the buttons leave
        // this page open.
        switch (mType) {
            case PJ_GOOD_BUY:
            case PJ_ORDER_PAY:
                startPjOrder();
                break;

            case ZY_ORDER_LIST_PAY:
                Intent intent1 = new Intent(PayResultActivity.this, SandMallActivity.class);
                intent1.putExtra("orderlist", true);
                startActivity(intent1);
                // finish() removes this page after opening the target, so back does not return to
                // it.
                finish();
                break;

            case ZY_ORDER_DETAIL_PAY:
                Intent intent2 = new Intent(PayResultActivity.this, SandMallActivity.class);
                intent2.putExtra("orderdetail", true);
                intent2.putExtra("order_id", mOrderId);
                startActivity(intent2);
                finish();
                break;

            case SN_ORDER_LIST_PAY:
                Intent intentSn = new Intent(PayResultActivity.this, SuNingActivity.class);
                intentSn.putExtra("orderlist2", true);
                startActivity(intentSn);
                finish();
                break;

            case SN_ORDER_DETAIL_PAY:
                Intent intentSn2 = new Intent(PayResultActivity.this, SuNingActivity.class);
                intentSn2.putExtra("orderlist_detail", true);
                intentSn2.putExtra("order_id", mOrderId);
                startActivity(intentSn2);
                finish();
                break;

            default:
                break;

        }

    }

    /**
     * 前往旅游订单页
     */
    private void startPjOrder() {
        // The tour order page gets the detail flag plus the order id, for both PJ types.
        Intent intent = new Intent(PayResultActivity.this, PJTourOrderActivity.class);
        intent.putExtra("detail", true);
        intent.putExtra("order_id", mOrderId);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, with whatever
        // mOrderId currently holds (possibly null).
        PayService.payresult(this, mOrderId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to unionpayResult after the base class has handled them.
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        // A callback result overrides the flag that came from the intent.
        isSuccess = true;
        initView();
    }

    @Override
    public void failResult() {
        isSuccess = false;
        initView();
    }

    /**
     * 页面启动入口
     * @param context
     * @param isSuccess 支付结果，true-成功，false-失败
     * @param orderId   订单ID
     * @param payAmt    支付金额
     * @param type      判断跳转订单页的类型，如果支付失败，则跳转继续支付的类型，
     *                  则传值为实际的支付类型，如果支付失败跳转订单的类型，则需要根据支付类型区别跳转
     */
    public static void actionStart(Context context, boolean isSuccess, String orderId, String payAmt, int type) {
        // Example: type SN_ORDER_DETAIL_PAY (7) makes goOrder open SuNingActivity with
        // orderlist_detail and the order id, and makes goPay call SNdoPay.
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(PARAM_IS_SUCC, isSuccess);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_PAY_AMT, payAmt);
        intent.putExtra(PARAM_ORDER_TYPE, type);
        context.startActivity(intent);
    }
}
