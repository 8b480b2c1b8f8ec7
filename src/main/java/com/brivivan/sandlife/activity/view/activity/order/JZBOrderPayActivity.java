/*
 * Shows an order payment screen. onCreate binds the views, styles the toolbar with a
 * cancel-payment action, and then asks a JZOderpayPresenter for pay tools using the current user's
 * code and transType. The presenter side reaches the activity through the JZOrderPayContract.View
 * callbacks, and setPayTools turns each PayToolBean into a display string in payDataArrayList.
 * Tapping the pay-way row opens a PaymentDialog filled with a fixed two-entry list, and the cancel
 * text asks for confirmation before finishing the activity.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.pay.JZOrderPayContract;
import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.presenter.pay.JZOderpayPresenter;
import com.brivivan.sandlife.activity.view.adapter.PayToolData;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.dialog.BaseDialogFragment;
import com.brivivan.sandlife.activity.view.widget.dialog.PaymentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付
 */
public class JZBOrderPayActivity extends BaseActivity implements JZOrderPayContract.View {
    @BindView(R.id.toolbar_title_back_ib)
    ImageView mToolbarTitleBackIb;
    @BindView(R.id.toolbar_title_back_view)
    View mToolbarTitleBackView;
    @BindView(R.id.toolbar_title_back_tv)
    MyTextView mToolbarTitleBackTv;
    @BindView(R.id.toolbar_title_back_ll)
    LinearLayout mToolbarTitleBackLl;
    @BindView(R.id.toolbar_title_name_tv)
    MyTextView mToolbarTitleNameTv;
    @BindView(R.id.toolbar_title_right_tv)
    MyTextView mToolbarTitleRightTv;
    @BindView(R.id.toolbar_title_right_iv)
    ImageView mToolbarTitleRightIv;
    @BindView(R.id.toolbar_title_line)
    View mToolbarTitleLine;
    @BindView(R.id.toolbar_title_view)
    RelativeLayout mToolbarTitleView;
    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;
    @BindView(R.id.order_date_tv)
    TextView mOrderDateTv;
    @BindView(R.id.order_amount_tv)
    TextView mOrderAmountTv;
    @BindView(R.id.merchant_name_tv)
    TextView mMerchantNameTv;
    @BindView(R.id.transaction_number_tv)
    TextView mTransactionNumberTv;
    @BindView(R.id.pay_name_tv)
    TextView mPayNameTv;
    @BindView(R.id.pay_way_yue_tv)
    TextView mPayWayYueTv;
    @BindView(R.id.pay_way_select_rl)
    RelativeLayout mPayWaySelectRl;
    @BindView(R.id.order_pay_next_tv)
    TextView order_pay_next_tv;

    private String jzData = "";
    /**
     * Transaction type sent with the pay-tool request in onCreate.
     */
    private String transType = "0101";
    private JZOderpayPresenter mPresenter;
    /**
     * Display titles rebuilt by setPayTools, one per pay tool, in the same order as the list it
     * received.
     */
    private ArrayList<String> payDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Binding must come before initView, because initView touches the bound toolbar views.
        // Binding also gives every listed view a click listener that calls onClick.
        ButterKnife.bind(this);
        jzData = getIntent().getStringExtra("JZData");
        initView();
        mPresenter = new JZOderpayPresenter(this);
        // The presenter is created after initView, so the screen is styled before the request
        // starts. getCurrentUser() must return a user here, because its code is read directly.
        mPresenter.getPayTools(getCurrentUser().getCode(), "0001", transType, Protocol.rechargemid, "消费");
    }

    private void initView() {
        mToolbarTitleView.setBackgroundColor(getColor(R.color.color_e07606));
        mToolbarTitleBackIb.setVisibility(View.GONE);
        mToolbarTitleBackIb.setImageResource(R.mipmap.icon_back_white);
        mToolbarTitleNameTv.setTextColor(getColor(R.color.color_ffffff));
        Toolbar mToolbar = getToolbar(this);
        mToolbar.setCenterText("杉德安全支付");
        mToolbar.showRightView();
        mToolbarTitleRightTv.setText("取消支付");
        mToolbarTitleRightTv.setTextColor(getColor(R.color.color_ffffff));
        // This replaces the debouncing listener that the binding put on this same view. Taps on
        // the right-hand text therefore open the confirmation dialog and never reach onClick.
        mToolbarTitleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm callback is given, and it finishes the activity, leaving the
                // payment screen.
                showAlertDialog("提示", "确定要退出吗", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      JZBOrderPayActivity.this.finish();
                    }
                });
            }
        });
    }

    @OnClick({R.id.toolbar_title_back_ib, R.id.toolbar_title_back_view, R.id.toolbar_title_back_tv, R.id.toolbar_title_back_ll, R.id.toolbar_title_name_tv, R.id.toolbar_title_right_tv, R.id.toolbar_title_right_iv, R.id.toolbar_title_line, R.id.toolbar_title_view, R.id.order_no_tv, R.id.order_date_tv, R.id
            .order_amount_tv, R.id.merchant_name_tv, R.id.pay_name_tv, R.id.pay_way_yue_tv, R.id.pay_way_select_rl, R.id.order_pay_next_tv, R.id.transaction_number_tv})
    public void onClick(View view) {
        // Every view listed in the annotation reaches this method, but only the pay-way row does
        // anything; other ids fall through the switch.
        switch (view.getId()) {
            case R.id.pay_way_select_rl:
                showPaymentDialog();
                break;
        }
    }


    /**
     * Builds the dialog's list fresh on each call from two fixed entries: the first is marked
     * checked with "1" and the second unchecked with "0". The list is not taken from
     * payDataArrayList.
     */
    public void showPaymentDialog() {
        List<PayToolData> payToolDataList = new ArrayList<>();
        PayToolData data1 = new PayToolData();
        data1.setIsCheck("1");
        data1.setPayName("支付宝");

        payToolDataList.add(data1);

        PayToolData data2 = new PayToolData();
        data2.setIsCheck("0");
        data2.setPayName("久彰宝");

        payToolDataList.add(data2);

        Bundle bundle = new Bundle();
        bundle.putBoolean("dialog_back", true);
        bundle.putBoolean("dialog_cancelable_touch_out_side", false);
        // The raw ArrayList cast succeeds because the list was created as an ArrayList.
        bundle.putParcelableArrayList("pay_way_list", (ArrayList) payToolDataList);
        PaymentDialog mPaymentDialog = (PaymentDialog) BaseDialogFragment.Companion.newInstance(PaymentDialog.class, bundle);
        // The tag is the class name of myActivity, so the fragment manager holds the dialog under
        // that name.
        mPaymentDialog.show(getSupportFragmentManager(), myActivity.getClass().getName());

    }

    @Override
    public void setPresenter(JZOrderPayContract.Presenter presenter) {
        // Any presenter that is not a JZOderpayPresenter throws ClassCastException here.
        mPresenter = (JZOderpayPresenter) presenter;
    }

    @Override
    public void setPayTools(List<PayToolBean> payToolList) {
        // Clearing first keeps repeated callbacks from appending duplicates.
        payDataArrayList.clear();
        for ( int i = 0; i < payToolList.size(); i++) {
            if (payToolList.get(i).getPayType().equals("0204")) {
                String accNo = payToolList.get(i).getAccount().getAccNo();
                // Titles of pay type "0204" get a masked account number appended. For accNo
                // "1234567890123456", head is "1234", tail is "3456", and the entry becomes title
                // + "(1234****3456)". An accNo shorter than four characters makes substring throw.
                String head = accNo.substring(0, 4);
                String tail = accNo.substring(accNo.length() - 4);
                String masked = "("+head+"****"+tail+")";
                String title = payToolList.get(i).getTitle();
                payDataArrayList.add(title + masked);
            }else{
                payDataArrayList.add(payToolList.get(i).getTitle());
            }
        }
    }

    @Override
    public void setPreCreateOrderResult(String number) {

    }
}
