/*
 * Shows one order passed in the intent as an OrderPayPo and lets the user pay for it or cancel it
 * through an OrderPresenter. init fills in the number, amount, status and creation time, choosing
 * the amount and the visibility of the buttons from the order and from the static
 * OrderPayActivity.TYPE. A tap on pay or cancel must pass three BaseActivity checks; it then sets
 * needRefresh and shows progress before handing off to the presenter. The activity finishes when
 * it resumes with needRefresh set, or when setResult is called.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity
        implements View.OnClickListener, OrderContract.DetailView {
    @BindView(R.id.layout_order_detail_tv_no)
    MyTextView tv_no;
    @BindView(R.id.layout_order_detail_tv_date)
    MyTextView tv_date;
    @BindView(R.id.layout_order_detail_tv_money)
    MyTextView tv_money;
    @BindView(R.id.layout_order_detail_tv_state)
    MyTextView tv_state;

    /**
     * The order being shown. It is read from the "bean" extra in init and used again on every pay
     * or cancel tap.
     */
    private OrderPayPo mPo;

    @BindView(R.id.layout_order_detail_ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.layout_order_detail_rl_cancel)
    RelativeLayout rl_cancel;

    private OrderPresenter mPresenter;
    /**
     * Final ints initialised from resource ids, so they can serve as case labels in onClick.
     */
    private final int ID_PAY = R.id.layout_order_detail_tv_pay;
    private final int ID_CANCEL = R.id.layout_order_detail_tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_detail);
        ButterKnife.bind(this);
        mPresenter = new OrderPresenter(this, this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // needRefresh is set in onClick before a pay or cancel request starts, so returning to
        // this screen afterwards closes it instead of showing the old order state.
        if (needRefresh) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void init() {
        initTitle();

        // The intent must carry a non-null OrderPayPo under "bean"; otherwise the next line
        // throws.
        mPo = (OrderPayPo) getIntent().getSerializableExtra("bean");

        tv_no.setText(mPo.getOrder_id());

        // The shown amount depends on OrderPayActivity.TYPE: TYPE_QR shows the final amount and
        // every other type shows the total amount.
        if (OrderPayActivity.TYPE == OrderPayActivity.TYPE_QR) {
            tv_money.setText(MyMoneyUtil.getCurrency(mPo.getFinal_amount()));
        } else {
            tv_money.setText(MyMoneyUtil.getCurrency(mPo.getTotal_amount()));
        }
        tv_state.setText(mPo.getZDetailStatus());
        changeTime(mPo);

        // The pay area is shown only for orders still awaiting payment. Cancel is hidden for "cps"
        // orders and when the type is TYPE_CPS.
        if ("等待付款".equals(mPo.getZStatus().toString())) {
            ll_pay.setVisibility(View.VISIBLE);

            if ("cps".equals(mPo.getOrder_type()) || OrderPayActivity.TYPE == OrderPayActivity.TYPE_CPS) {
                rl_cancel.setVisibility(View.GONE);
            }
        }

        // Listeners are attached to both buttons even when the pay area stays hidden, and a hidden
        // view receives no taps.
        findViewById(ID_PAY).setOnClickListener(this);
        findViewById(ID_CANCEL).setOnClickListener(this);
    }

    private void initTitle() {
        Toolbar mToolbar = getToolbar(myActivity);
        mToolbar.setCenterText("订单详情");
    }

    private void changeTime(OrderPayPo po) {
        // Falls back to create_time when createtime is blank, then treats the value as seconds
        // since the epoch, so "120" becomes 120000 ms. The date and time halves of the formatted
        // string are joined with two spaces. A null or non-numeric value lands in the catch and
        // leaves the date text unchanged.
        String time = po.getCreatetime();
        if (StringUtil.isBlank(time)) {
            time = po.getCreate_time();
        }

        StringBuffer sb = new StringBuffer();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long seconds = Long.parseLong(time);
            Date date = new Date(seconds * 1000);
            String dateAndTime[] = sdf.format(date).split(" ");
            sb.append(dateAndTime[0]);
            sb.append("  ");
            sb.append(dateAndTime[1]);

            tv_date.setText(Html.fromHtml(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each guard returns before needRefresh and the progress dialog are touched, so a rejected
        // tap leaves the screen as it was.
        if (!checkUser(myActivity)) {
            return;
        }

        if (!checkNetWork(myActivity)) {
            return;
        }

        if (!isClickable(3000)) {
            return;
        }

        // Set before the request, so onResume closes this screen when the user comes back from the
        // pay flow.
        needRefresh = true;
        showProgressDialog(false);
        switch (v.getId()) {
            // The stored amount follows the same TYPE rule as the amount shown in init.
            case ID_PAY:
                // Pays the order through the presenter, passing PAY_SOURCE_ORDER and the order id.
                SpUtil.getInstance().put("sp_paycashier_show_money", OrderPayActivity.TYPE == OrderPayActivity.TYPE_QR ? mPo.getFinal_amount() : mPo.getTotal_amount());
                mPresenter.pay(PayService.PAY_SOURCE_ORDER, mPo.getOrder_id());
                break;
            case ID_CANCEL:
                // Cancel sends only the order id; this screen closes when setResult is called.
                mPresenter.cancelOrder(mPo.getOrder_id());
                break;
        }
    }

    @Override
    public void setResult() {
        finish();
    }

    @Override
    public void setDetail(OrderDetailPo po) {

    }
}
