/*
 * Shows one order that is either awaiting payment or cancelled, with a countdown to automatic
 * closing, cancel and pay buttons, and a rebuy link. A static starter sets the order id and an
 * initial state, then onCreate loads the order through the Byf presenter. getDetail() decides the
 * state from the server status and fills the screen through setOrderState(). Paying first queries
 * certification, then hands the order to the order presenter. Payment results arrive through
 * sucResult()/failResult(), which open the success screen or show a tip. The single-row adapter
 * reads mList and the loaded order, both shared with the activity.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.byf.Byf_OrderDetailPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单详情（待支付 / 已取消）
 */
public class Byf_OrderDetail_WaitPayActivity extends BaseActivity implements Byf_Contract.OrderDetailView, Byf_Contract.CancelOrderView, PayresultContract, CertificateContract.QueryView {

    /**
     * State codes held in mState. STATE_PAY shows the countdown and pay bar; STATE_CANCEL shows
     * the cancel time and rebuy link.
     */
    private static final int STATE_PAY = 1;
    private static final int STATE_CANCEL = 2;

    /**
     * Static, so it is shared by every instance and set by the starters before the activity
     * exists. onCreate replaces it from the saved bundle when one carries it.
     */
    private static String mOrderId;

    /**
     * Initial state from the starter. getDetail() overwrites it from the server status.
     */
    private static int mState = 0;

    @BindView(R.id.activity_byf_order_detail_state)
    TextView tv_state;

    @BindView(R.id.activity_byf_order_detail_pay_rest_time)
    TextView tv_restTime;

    @BindView(R.id.activity_byf_order_detail_no)
    TextView tv_no;

    @BindView(R.id.activity_byf_order_detail_order_time)
    TextView tv_order_time;

    @BindView(R.id.ll_byf_order_detail_pay_time)
    LinearLayout ll_pay_time;

    @BindView(R.id.activity_byf_order_detail_pay_time)
    TextView tv_pay_time;

    @BindView(R.id.activity_byf_order_detail_pay_method)
    TextView tv_pay_method;

    @BindView(R.id.activity_byf_order_detail_deadtime)
    TextView tv_deadtime; //取消时间

    @BindView(R.id.ll_byf_order_detail_deadtime)
    LinearLayout ll_deadtime; //取消时间布局

    @BindView(R.id.activity_byf_order_detail_pay_total)
    TextView tv_total;

    @BindView(R.id.activity_byf_order_detail_money)
    TextView tv_money;

    @BindView(R.id.activity_byf_order_detail_pay_buy)
    TextView tv_buy;

    @BindView(R.id.activity_byf_order_detail_ll_pay)
    LinearLayout ll_pay;

    @BindView(R.id.activity_byf_order_detail_lv)
    RecyclerView lv;


    /**
     * Registers this activity as both the detail view and the cancel view of the same presenter.
     */
    private final Byf_Contract.Presenter mPresenter = Byf_Contract.getPresenter()
            .setOrderDetailView(this)
            .setCancelOrderView(this);
    private Byf_OrderDetailPo mOrderDetailPo;
    private final CertificateContract.Presenter certificatePresenter = CertificateContract.getPresenter()
            .setQueryView(this);

    /**
     * Coupon type ids matched against cashcoupon_id to pick the row icon and name. Any other id is
     * shown as CP_NORMAL.
     */
    public final String CP_NORMAL = "241"; // 全商户型
    public final String CP_SHOP = "287"; // 商超专用型
    public final String CP_PLUS = "286"; // 全商户Plus型

    /**
     * Holds at most one item, the order's first, and backs the adapter.
     */
    private final List<Byf_OrderDetailPo.ItemPo> mList = new ArrayList<>();
    private final MyAdapter adapter = new MyAdapter();

    private final OrderPresenter mOrderPresenter = new OrderPresenter(this);

    /**
     * Non-null only while a countdown runs. cancelCountDown() stops it and clears it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved id wins over the static one, so a restored activity reloads the same order.
        if (savedInstanceState != null && savedInstanceState.getString("byf_order_id") != null) {
            mOrderId = savedInstanceState.getString("byf_order_id");
        }
        setContentView(R.layout.activity_byf_order_detail_pay);

        // Must follow setContentView so the @BindView lookups find the inflated views, which
        // init() then uses.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Order matters here: the adapter is attached before the detail request whose callback
     * notifies it.
     */
    private void init() {

        // 初始化toolbar
        initToolBar();

        // 初始化listview
        initListView();

        // 获取数据
        mPresenter.getOrderDetail(mOrderId);
    }

    private void initToolBar(){
        // 初始化toolbar
        BaseActivity.getToolbar(this).setCenterTextBold("订单详情").getLeftBackLL().setOnClickListener(view -> finish());
    }

    /**
     * Sets the shared static id and state, then starts the screen. The state is only a first guess
     * until the detail arrives.
     */
    public static void actionStartWaitpay(String orderId){

        mState = STATE_PAY;

        mOrderId = orderId;

        IntentUtil.startActivity(Byf_OrderDetail_WaitPayActivity.class);
    }

    //已取消
    public static void actionStartCancel(String orderId){

        mState = STATE_CANCEL;

        mOrderId = orderId;

        IntentUtil.startActivity(Byf_OrderDetail_WaitPayActivity.class);
    }

    @Override
    public void getDetail(boolean success, Byf_OrderDetailPo orderPo) {
        // A failed load asks for the same order again straight away and leaves the current screen
        // unchanged.
        if(!success){
            mPresenter.getOrderDetail(mOrderId);
            return;
        }

        // Cleared before the null check, so a successful response without an order empties the
        // list.
        mList.clear();

        if(orderPo != null){
            mOrderDetailPo = orderPo;

            // Only the server status "dead" means cancelled. Every other status is shown as
            // awaiting payment.
            switch (mOrderDetailPo.status){
                case "dead":
                    mState = STATE_CANCEL;
                    break;
                default:
                    mState = STATE_PAY;
                    break;
            }
            setOrderState();

            List<Byf_OrderDetailPo.ItemPo> list = mOrderDetailPo.order_items;
            if(list != null){
                if(list.size() != 0){ //只取第一个
                    mList.add(mOrderDetailPo.order_items.get(0));
                }
            }

            // total_amount is read as a double and shown with two decimals, so 12.5 shows as
            // 12.50.
            tv_total.setText(String.format("%.2f", Double.valueOf(mOrderDetailPo.total_amount)));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Draws the state-dependent parts first and then the fields common to both states. createtime
     * is in seconds, so the deadline is createtime plus 1200 s, converted to milliseconds.
     */
    private void setOrderState(){
        // 下单后20分钟内未支付自动关闭
        long endTime = (mOrderDetailPo.createtime + 60 * 20) * 1000L;
        long startTime = new Date().getTime();

        // Example: createtime 1000 gives endTime 2,200,000 ms. If now is 1,900,000 ms, leftTime is
        // 300,000, which is a five-minute countdown.
        long leftTime = endTime - startTime;

        // Any running timer is stopped first, so a reload or state change never leaves two timers
        // updating tv_restTime.
        cancelCountDown();

        switch (mState){
            case STATE_PAY:
                tv_state.setText("待支付");
                tv_state.setTextColor(ContextCompat.getColor(myActivity, R.color.bg_FF4400));
                // With time left, a timer ticks every second and shows the remaining seconds. When
                // it ends, the order is reloaded so the server status decides the new state.
                if(leftTime > 0){
                    tv_restTime.setVisibility(View.VISIBLE);

                    // Each call replaces the previous timer, which is cancelled above and on
                    // destroy.
                    mCountDownTimer = new CountDownTimer(leftTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_restTime.setText(TimeUtil.countDownTimeLast(millisUntilFinished / 1000) + "后自动关闭");
                        }

                        @Override
                        public void onFinish() {
                            mPresenter.getOrderDetail(mOrderId);
                        }
                    }.start();

                    ll_pay.setVisibility(View.VISIBLE);
                    tv_buy.setVisibility(View.GONE);
                }else{
                    mState = STATE_CANCEL;

                    setOrderState();

                    mPresenter.cancelOrder(false, mOrderId);
                }
                break;
            case STATE_CANCEL:
                tv_state.setText("已取消");

                tv_restTime.setVisibility(View.GONE);

                ll_pay.setVisibility(View.GONE);
                tv_buy.setVisibility(View.VISIBLE);

                String cancelTime;

                // Without a server cancel time, the computed deadline is used, converted back to
                // seconds, the unit createtime also uses. For example, an endTime of 2,200,000
                // gives "2200".
                if(StringUtil.isBlank(mOrderDetailPo.deadtime)){
                    cancelTime = String.valueOf(endTime / 1000L);
                }else{
                    cancelTime = mOrderDetailPo.deadtime;
                }

                tv_deadtime.setVisibility(View.VISIBLE);
                tv_deadtime.setText(String.format("取消时间：%s", TimeUtil.getLongTime(cancelTime, "yyyy年MM月dd日 HH:mm:ss")));
                break;
        }

        tv_no.setText(mOrderDetailPo.order_id);

        tv_order_time.setText(TimeUtil.getLongTime(mOrderDetailPo.createtime, "yyyy年MM月dd日 HH:mm:ss"));

        // The pay-time row is shown only when paytime is set.
        if(StringUtil.isNotBlank(mOrderDetailPo.paytime)){
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_pay_time.setText(TimeUtil.getLongTime(mOrderDetailPo.paytime, "yyyy年MM月dd日 HH:mm:ss"));
        }

        // The amount text combines the total and the fee, both formatted without a currency sign.
        tv_money.setText(String.format("%s元（含手续费%s元）",
                MyMoneyUtil.getCurrencyNoSign(mOrderDetailPo.total_amount + ""),
                MyMoneyUtil.getCurrencyNoSign(mOrderDetailPo.rate_amount)
                ));
    }

    // 初始化listview
    private void initListView(){
        lv.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        lv.setAdapter(adapter);
    }

    /**
     * Cancelling asks for confirmation first. Only the dialog's listener sends the cancel request,
     * after dismissing the dialog.
     */
    @OnClick(R.id.activity_byf_order_detail_pay_cancel)
    void cancel(){

        BaseActivity.showAlertDialog("提示", "是否需要取消订单", "确定", "取消", v -> {
            BaseActivity.dismissAlertDialog();
            mPresenter.cancelOrder(mOrderId);
        });
    }

    /**
     * Cancel callback from the presenter. Redrawing as cancelled also stops the countdown, and
     * then the cancel-success screen opens.
     */
    @Override
    public void cancelOrder() {
        mState = STATE_CANCEL;
        setOrderState();

        // 跳转
        ByfCancelSuccActivity.actionStart();
    }

    @OnClick(R.id.activity_byf_order_detail_pay_now)
    void pay(){
        // Payment starts with a certification query. query() continues the payment once the answer
        // arrives.
        certificatePresenter.query();
    }

    @Override
    public void query(boolean isCertified, String realName, String idCard, String mobile, String activateTime) {
        // The certification flag is stored in Protocol whatever its value, and payment goes ahead
        // either way.
        Protocol.isCertified = isCertified;

        // The formatted total is saved under this key before the payment request is made.
        SpUtil.getInstance().put("sp_paycashier_show_money", String.format("%.2f", mOrderDetailPo.total_amount));
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
    }

    @OnClick(R.id.activity_byf_order_detail_pay_buy)
    void buy(){
        IntentUtil.startActivityWithFlag(Byf_MainActivity2.class, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    }

    private final int ID_BUY = R.id.activity_byf_order_detail_pay_buy;

    @Override
    protected void onResume() {
        super.onResume();

        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static id so onCreate can restore it.
        outState.putString("byf_order_id", mOrderId);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before destruction so its callbacks no longer touch this activity's
        // views.
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Stops the countdown of the detail shown, if one runs.
     */
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    //第三方支付结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Third-party payment results are passed on to unionpayResult, which is not defined in
        // this class.
        unionpayResult(requestCode, resultCode, data);

    }

    // 支付成功回调
    @Override
    public void sucResult() {
        payResult(true, "");
    }

    @Override
    public void failResult() {
        payResult(false, "支付失败，请重试");
    }

    // 支付结果
    public void payResult(boolean isSuc, String error){

        // Success opens the success screen for this order and closes this one. Failure keeps the
        // screen and shows the error in a tip dialog.
        if(isSuc){

            //成功后处理
            Byf_PaySuccessActivity.actionStart(mOrderId);

            finish();
        }else{
            BaseActivity.showTipDialog(error, "确定");
        }
    }

    /**
     * Single-row adapter. The row's icon, name and count come from mOrderDetailPo; only the price
     * comes from the item itself.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{
        /**
         * The last item bound, overwritten on each bind.
         */
        Byf_OrderDetailPo.ItemPo po;

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public Byf_OrderDetailPo.ItemPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_byf_order_detail_pay, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            po = getItem(position);

            holder.iv_detailIcon.setImageResource(parseIconRes(mOrderDetailPo.cashcoupon_id));

            // The name is the coupon label plus the face amount with two decimals. For example, id
            // "286" with face amount 50 gives the Plus label followed by "50.00电子劵".
            holder.tv_name.setText(String.format(parseCouponName(mOrderDetailPo.cashcoupon_id) + "%.2f电子劵", Double.valueOf(mOrderDetailPo.face_amount)));
            holder.tv_price.setText("¥ " + MyMoneyUtil.getCurrencyNoSign(po.price));

            holder.tv_num.setText("x " + mOrderDetailPo.num);
        }

        /**
         * Maps a coupon id to its icon. Null or unknown ids fall back to the CP_NORMAL icon,
         * because equals is called on the constant.
         */
        private int parseIconRes(String cashcoupon_id) {
            if (CP_SHOP.equals(cashcoupon_id)) {
                return R.mipmap.byf_hc2;
            }
            if (CP_PLUS.equals(cashcoupon_id)) {
                return R.mipmap.byf_hc3;
            }
            return R.mipmap.byf_hc1;
        }

        private String parseCouponName(String cashcoupon_id) {
            if (CP_SHOP.equals(cashcoupon_id)) {
                return "宝易付商超专用型";
            }
            if (CP_PLUS.equals(cashcoupon_id)) {
                return "宝易付全商户Plus型";
            }
            return "宝易付全商户型";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            View view;

            @BindView(R.id.iv_detail_icon)
            ImageView iv_detailIcon;

            @BindView(R.id.item_byf_order_detail_pay_name)
            TextView tv_name;

            @BindView(R.id.item_byf_order_detail_pay_price)
            TextView tv_price;

            @BindView(R.id.item_byf_order_detail_pay_num)
            TextView tv_num;

            public MyViewHolder(View v) {
                super(v);
                // Binding after super() fills the @BindView fields from this row's view.
                view = v;
                ButterKnife.bind(this, view);
            }
        }
    }
}
