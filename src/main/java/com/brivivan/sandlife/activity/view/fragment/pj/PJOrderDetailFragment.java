/*
 * Shows one order's detail screen and its pay, refund and ticket-exchange actions. getData reads
 * the order id and type from the fragment arguments and asks the presenter for the detail, and the
 * presenter answers through setOrderDetail. setView fills the text rows from that order, then
 * picks which rows and action bars are shown from its status string. onViewClick and refund turn
 * the visible controls into calls on the host PJTourOrderActivity, PJ_MainActivity or the
 * presenter. A fetch is triggered when the fragment is shown again, when it resumes as the host's
 * current fragment, and through setreshipOrders.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.presenter.PJOrderPresenter;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.pj.PJTourOrderActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_MainActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class PJOrderDetailFragment extends BaseFragment implements PJOrderContract.OrderDetailView,PJOrderContract.OrderRefundView {

    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once; later calls
     * return this same view.
     */
    private View mView;
    private Activity mAct;
    /**
     * The last non-null order from the presenter; the exchange action reads its ticket number, so
     * that action does nothing until one detail has arrived.
     */
    private PJOrderPo mOrderPo;
    private CustomDialog.Builder ibuilder;
    private OrderPresenter mOrderPresenter;
    /**
     * Taken from the arguments on each getData call; it stays null until the first fetch, and
     * refund sends nothing while it is blank.
     */
    private String order_id;
    /**
     * Copied from the order by setView and handed to the host's pay method together with order_id.
     */
    private String total_amount;

    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_ticket_type)
    MyTextView tv_ticket_type;
    @BindView(R.id.tv_exchange_period)
    MyTextView tv_exchange_period;
    @BindView(R.id.tv_ticket_amount)
    MyTextView tv_ticket_amount;
    @BindView(R.id.tv_monovalent)
    MyTextView tv_monovalent;
    @BindView(R.id.tv_number)
    MyTextView tv_number;
    @BindView(R.id.tv_order_amount)
    MyTextView tv_amount;
    @BindView(R.id.tv_order_no)
    MyTextView tv_order_no;
    @BindView(R.id.tv_order_status)
    MyTextView tv_order_status;
    @BindView(R.id.tv_order_create_time)
    MyTextView tv_order_create_time;
    @BindView(R.id.rl_pay_amount)
    RelativeLayout rl_pay_amount;
    @BindView(R.id.tv_pay_amount)
    MyTextView tv_pay_amount;
    @BindView(R.id.ll_pay_order_id)
    LinearLayout ll_pay_order_id;
    @BindView(R.id.tv_pay_order_id)
    MyTextView tv_pay_order_id;
    @BindView(R.id.rl_pay_status)
    RelativeLayout rl_pay_status;
    @BindView(R.id.tv_pay_status)
    MyTextView tv_pay_status;
    @BindView(R.id.rl_payment_type)
    RelativeLayout rl_payment_type;
    @BindView(R.id.tv_payment_type)
    MyTextView tv_payment_type;
    @BindView(R.id.ll_ticket_info)
    LinearLayout ll_ticket_info;
    @BindView(R.id.tv_mobile)
    MyTextView tv_mobile;
    @BindView(R.id.rl_exchange_code)
    RelativeLayout rl_exchange_code;
    @BindView(R.id.tv_exchange_code)
    MyTextView tv_exchange_code;
    @BindView(R.id.rl_exchange_status)
    RelativeLayout rl_exchange_status;
    @BindView(R.id.tv_exchange_status)
    MyTextView tv_exchange_status;
    @BindView(R.id.ll_operate)
    LinearLayout mOperateLl;
    @BindView(R.id.btn_operate)
    MyButton mOperateBtn;
    @BindView(R.id.ll_refund_and_exchange)
    LinearLayout mRefundAndExchangeLl;
    /**
     * One presenter serves both contract views, since this fragment implements the detail view and
     * the refund view.
     */
    private PJOrderContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView==null){
            mView=inflater.inflate(R.layout.fragment_pjorder_detail,container,false);
            ButterKnife.bind(this,mView);
            mAct=getActivity();
            // The fragment is passed twice, once as the detail view and once as the refund view,
            // so both kinds of result come back here.
            mPresenter = new PJOrderPresenter((FragmentActivity) mAct, this, this);
            init();
        }
        return mView;
    }

    private void init() {
        initClickListener();
        iniToolBar();

    }

    private void initClickListener() {
        // Copies the exchange code on a long press, the same way a plain click does in
        // onViewClick.
        tv_exchange_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                StringUtil.copyText(BaseActivity.myActivity,tv_exchange_code.getText().toString().trim());
                ToastUtil.showToast(BaseActivity.myActivity, "已复制到剪切板");
                return false;
            }
        });
    }

    private void iniToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText( "订单详情",ContextCompat.getColor(mAct,R.color.bg_333333),18, Typeface.DEFAULT_BOLD);
        toolbar.setBG(R.color.bg_F9F9F9);
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    /**
     * Without arguments nothing is requested and the screen keeps whatever it last showed.
     */
    private void getData() {
        if(getArguments()!=null){
            order_id = getArguments().getString("order_id");
            String type = getArguments().getString("type");
            // The presenter always gets the fixed mode "detail", plus the type and id the opener
            // put in the arguments.
            mPresenter.getOrderDetail(type,"detail",order_id);
        }
    }


    /**
     * A null body keeps the previous mOrderPo, and setView then changes nothing on screen.
     */
    @Override
    public void setOrderDetail(PJOrderPo body) {
        if(body!=null){
            mOrderPo=body;
        }
        setView(body);
    }

    /**
     * Refund callback of the refund view: it fetches the detail again so the new status and
     * buttons appear.
     */
    @Override
    public void setreshipOrders() {
        getData();
    }

    /**
     * Every status branch only hides rows or toggles the action bars. The rows are made visible
     * again before the branch runs, so rows hidden for one status return for another status.
     */
    private void setView(PJOrderPo body) {
        if(body!=null){
            total_amount = body.getTotal_amount();
            tv_ticket_type.setText("时段票");
            tv_ticket_amount.setText(MyMoneyUtil.getCurrency(total_amount));
            tv_exchange_period.setText("兑换期限："+ TimeUtil.getLongTime(body.getStarttime(),"yyyy.MM.dd")+"-"+ TimeUtil.getLongTime(body.getEndtime(),"yyyy.MM.dd"));//时间戳转time
            tv_monovalent.setText(MyMoneyUtil.getCurrency(body.getPrice()));
            tv_number.setText(body.getNum());
            tv_amount.setText(MyMoneyUtil.getCurrency(total_amount));
            tv_order_no.setText(body.getOrder_id());
            String status = body.getStatus();
            // A blank status leaves the status text and every row's visibility as they were, while
            // the fields below are still filled.
            if (StringUtil.isNotBlank(status)){
                tv_order_status.setText(body.getStatus_desc());
                rl_pay_amount.setVisibility(View.VISIBLE);
                ll_pay_order_id.setVisibility(View.VISIBLE);
                rl_payment_type.setVisibility(View.VISIBLE);
                rl_exchange_code.setVisibility(View.VISIBLE);
                rl_exchange_status.setVisibility(View.VISIBLE);
                // An unlisted status matches no case, and the action bars stay as they were before.
                switch (status){
                    case "active":

                        showAllInfoNoOperate();
                        break;
                    case "finish"://完成

                        showAllInfoNoOperate();
                        break;
                    case "overtime"://超时

                        showAllInfoNoOperate();
                        break;
                    case "cancal"://取消
                        showCancalStatus();
                        break;
                    case "fail"://失败
                        showFailStatus(body);
                        break;
                    case "refund":

                        showAllInfoNoOperate();
                        break;
                    case "refunding":

                        showAllInfoNoOperate();
                        break;
                    case "nopay"://待支付
                        showNoPayStatus();
                        break;
                    case "exchange":
                       showExchangeStatus();

                        break;

                    case "fullrefund"://完全退款

                      showAllInfoNoOperate();

                        break;

                }

            }

            // These rows are filled after the status switch, whether or not it hid them, so
            // showing a hidden row later already has current text.
            tv_order_create_time.setText(TimeUtil.getLongTime(body.getCreatetime(),"yyyy-MM-dd HH:mm:ss"));
            tv_pay_amount.setText(MyMoneyUtil.getCurrency(body.getPayed()));
            tv_pay_order_id.setText(body.getSdorder_id());
            tv_pay_status.setText(body.getPay_status_desc());
            String payment = body.getPayment();
            // A blank payment shows an empty string; any other value is shown as given.
            tv_payment_type.setText(!StringUtil.isNotBlank(body.getPayment())?"":payment);
            tv_mobile.setText(body.getMobile());
            tv_exchange_code.setText(body.getOrderticketno());
            tv_exchange_status.setText(body.getExchange_status_desc());
        }

    }

    private void showExchangeStatus() {
        mOperateLl.setVisibility(View.GONE);
        mRefundAndExchangeLl.setVisibility(View.VISIBLE);
    }

    /**
     * Unpaid orders hide the payment and exchange rows and show one button labelled "去支付";
     * onViewClick later reads that label to start payment.
     */
    private void showNoPayStatus() {
        rl_pay_amount.setVisibility(View.GONE);
        ll_pay_order_id.setVisibility(View.GONE);
        rl_exchange_code.setVisibility(View.GONE);
        rl_exchange_status.setVisibility(View.GONE);
        rl_payment_type.setVisibility(View.GONE);
        mOperateBtn.setText("去支付");
        mOperateLl.setVisibility(View.VISIBLE);
        mRefundAndExchangeLl.setVisibility(View.GONE);

    }

    private void showAllInfoNoOperate() {
        mOperateLl.setVisibility(View.GONE);
        mRefundAndExchangeLl.setVisibility(View.GONE);
    }

    /**
     * A pay status of "1" offers the refund button; any other value hides the exchange rows but
     * keeps the payment rows.
     */
    private void showFailStatus(PJOrderPo body) {
        if (body.getPay_status().equals("1")){
            mOperateBtn.setText("申请退款");
            mOperateLl.setVisibility(View.VISIBLE);
            mRefundAndExchangeLl.setVisibility(View.GONE);
        }else {
            rl_exchange_code.setVisibility(View.GONE);//兑换码
            rl_exchange_status.setVisibility(View.GONE);//兑换状态
            mOperateLl.setVisibility(View.GONE);
            mRefundAndExchangeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelled orders keep only the order number and payment order id rows among the optional
     * ones, and show no action bar.
     */
    private void showCancalStatus() {
        rl_pay_amount.setVisibility(View.GONE);//实付款
        rl_payment_type.setVisibility(View.GONE);//付款方式
        rl_exchange_code.setVisibility(View.GONE);//兑换码
        rl_exchange_status.setVisibility(View.GONE);//兑换状态
        mOperateLl.setVisibility(View.GONE);
        mRefundAndExchangeLl.setVisibility(View.GONE);
    }

    /**
     * tv_exchange_code, btn_operate, tv_refund and tv_exchange all arrive here, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.tv_exchange_code,R.id.btn_operate,R.id.tv_refund,R.id.tv_exchange})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_operate:
                // The button's label acts as its mode: showNoPayStatus sets the pay label and
                // showFailStatus sets the refund label. Any other label does nothing.
                if(mOperateBtn.getText().equals("去支付")){
                    // The cast requires the host to be a PJTourOrderActivity, and onResume and
                    // back rely on that too.
                    PJTourOrderActivity parentActivity = (PJTourOrderActivity) getActivity();
                    parentActivity.pay(order_id, total_amount, 2);
                }else if (mOperateBtn.getText().equals("申请退款")){
                   refund();
                }
                break;
            case R.id.tv_exchange_code:
                StringUtil.copyText(BaseActivity.myActivity, tv_exchange_code.getText().toString().trim());
                ToastUtil.showToast(BaseActivity.myActivity, "已复制到剪切板");
                break;
            case R.id.tv_refund:
                refund();
                break;
            case R.id.tv_exchange:
                // The ticket number comes from the last order received, not from the text shown on
                // screen.
                if (mOrderPo!=null){
                    PJ_MainActivity.actionStart(mOrderPo.getOrderticketno());
                }
                break;
        }
    }

    /**
     * Asks for confirmation first; only the positive button can send a refund request.
     */
    private void refund() {
        ibuilder = new CustomDialog.Builder(mAct);
        ibuilder.setTitle(null);
        ibuilder.setMessage("是否确认要将该笔订单申请退款");
        ibuilder.setPositiveButton("确认退款", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A user who is not logged in gets the login dialog instead, and no request is
                // sent.
                if (BaseActivity.getCurrentUser() != null) {
                    if (StringUtil.isNotBlank(order_id)){
                        mPresenter.getreshipOrders(order_id);
                    }

                }else {
                    BaseActivity.showLoginDialog(mAct);
                }
            }
        });
        ibuilder.setNegativeButton("取消", null);
        ibuilder.createUpdate().show();
    }

    /**
     * Becoming visible again refetches the order, so a fragment reused through show and hide shows
     * fresh data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when the host reports this fragment as its current one, so a hidden detail
        // fragment does not request data on resume.
        if(((PJTourOrderActivity) getActivity()).currentFragment instanceof PJOrderDetailFragment){
            getData();
        }
    }
    @Override
    public void back() {
        Intent intent = new Intent(mAct, PJTourOrderActivity.class);
        intent.putExtra("list",true);
        intent.putExtra("remove",true);
        intent.putExtra("from","orderdetail");
        startActivity(intent);
    }
}
