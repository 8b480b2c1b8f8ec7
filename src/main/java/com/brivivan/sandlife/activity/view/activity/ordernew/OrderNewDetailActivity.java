/*
 * Shows the details of one order, identified by the orderId and orderType intent extras, and runs
 * the actions offered for it. OrderNewPresenter fetches the detail, and setOrderDetail fills the
 * status, address, seller, goods list, extend rows, amounts and action buttons from the result.
 * The action buttons either open other screens directly or go through eventGo. For payment, the
 * chain is: certificate query, then the query callback, then OrderPresenter.pay, and onResume asks
 * PayService for the result. Payment success, confirmed receipt and a refund request each call
 * getOrderDetail again, so the screen is redrawn from a newly fetched detail object.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.contract.OrderNewContract;
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.byf.Byf_OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewDeliveryPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewEventPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewGoodsPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewSellerPo;
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.presenter.PJOrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.baoyifu.BindSendActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_MainActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_TicketCodeActivity;
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewDetailAdapter;
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewEventAdapter;
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewTypeAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements several view contracts so it can be handed as the callback target to
 * every presenter it creates, including all four roles of OrderNewPresenter.
 */
public class OrderNewDetailActivity extends BaseActivity implements OrderNewContract.OrderDetailView, CertificateContract.QueryView, PayresultContract, Byf_Contract.ByfUseView, Byf_Contract.OrderDetailView, PJOrderContract.OrderRefundView, OrderNewContract.OrderListView, OrderNewContract.OrderDeliveryView {

    @BindView(R.id.rl_event)
    RelativeLayout rl_event;
    @BindView(R.id.rl_postage)
    RelativeLayout rl_postage;
    @BindView(R.id.rl_num)
    RelativeLayout rl_num;
    @BindView(R.id.rl_poundage)
    RelativeLayout rl_poundage;
    @BindView(R.id.rl_total)
    RelativeLayout rl_total;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_seller)
    TextView tv_seller;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_postage)
    TextView tv_postage;
    @BindView(R.id.tv_poundage)
    TextView tv_poundage;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.rv_good)
    RecyclerView rv_good;
    @BindView(R.id.rv_event)
    RecyclerView rv_event;
    @BindView(R.id.rv_order_type)
    RecyclerView rv_order_type;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_seller)
    LinearLayout ll_seller;
    @BindView(R.id.iv_seller)
    ImageView iv_seller;
    @BindView(R.id.refund_tv)
    TextView refund_tv;

    /**
     * Both values come from the intent extras written by actionStart. orderType is compared with
     * equals in initView and setOrderDetail, so it has to be non-null.
     */
    private String orderId;
    private String orderType;
    private OrderNewDetailAdapter detailAdapter;
    private OrderNewEventAdapter eventAdapter;
    private OrderNewTypeAdapter orderNewTypeAdapter;
    /**
     * Kept as a field so the button lambdas in the receipt dialog can dismiss the same dialog they
     * were created with.
     */
    private MaterialDialog materialDialog;
    private OrderNewPresenter orderNewPresenter;

    private PJOrderContract.Presenter mPjPresenter;
    private OrderPresenter mOrderPresenter;

    /**
     * These presenters are built during field initialisation and register this activity as their
     * views. The Byf presenter serves both the order-detail callback and the byf-use callback.
     */
    private final CertificateContract.Presenter certificatePresenter = CertificateContract.getPresenter().setQueryView(this);
    private final Byf_Contract.Presenter mPresenter = Byf_Contract.getPresenter().setOrderDetailView(this).setByfUseView(this);

    /**
     * Holds the most recently loaded detail and is null until the first setOrderDetail. The
     * action-button handler returns early while it is null.
     */
    private OrderNewDetailPo orderNewDetailPo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new_detail);
        // Binding must come after setContentView so the @BindView fields can be resolved from the
        // inflated layout.
        ButterKnife.bind(myActivity);
        initToolBar();
        orderNewPresenter = new OrderNewPresenter(this, this, this, this);
        mOrderPresenter = new OrderPresenter(this);
        mPjPresenter = new PJOrderPresenter(myActivity, this);
        // The extras are read before initView because initView branches on orderType.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        initView();
        // Without a logged-in user the views are still set up, but no detail is requested, so the
        // screen stays unfilled.
        if (getCurrentUser() == null) return;
        orderNewPresenter.getOrderDetail(getCurrentUser().getMember_id(), orderId, orderType);
    }

    private void initToolBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("订单详情");
        toolbar.hideLine();
    }

    private void initView() {
        // The seller block is hidden for these four voucher-style order types. setOrderDetail uses
        // the same four types to decide whether to show a total item count.
        if (orderType.equals("pujiang") || orderType.equals("ecoupon") || orderType.equals("boepay") || orderType.equals("enjoystock")) {
            ll_seller.setVisibility(View.GONE);
        } else {
            ll_seller.setVisibility(View.VISIBLE);
        }
        refund_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the return-and-refund web page URL from the user's code as token, the
                // order id and the current local time, with pagesource=2.
                startWebActivity(String.format("%s?token=%s&order_id=%s&time=%s&pagesource=2&source=mobile",
                        Protocol.weburl_tuihuotuikuan, getCurrentUser().getCode(), orderId, TimeUtil.getLocalTime()), "退货退款");
            }
        });

        detailAdapter = new OrderNewDetailAdapter();
        rv_good.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, RecyclerView.VERTICAL, false));
        rv_good.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new OrderNewDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String value, OrderNewGoodsPo item) {
                // The adapter reports which child view was tapped, and that view's id chooses the
                // action. Any id not listed falls to the default case and opens the goods detail.
                switch (view.getId()) {
                    case R.id.tv_order_coupon_send: //发送短信
                        if (getCurrentUser() == null) return;
                        orderNewPresenter.sendMsm(getCurrentUser().getMember_id(), orderId, orderType);
                        break;
                    case R.id.tv_order_pj_look: //查看核销码
                    case R.id.tv_order_coupon_look: //查看核销码
                        // Items without a code are ignored, so the ticket-code screen is never
                        // opened with an empty code.
                        if (TextUtils.isEmpty(item.getCode())) return;
                        PJ_TicketCodeActivity.actionStart(item.getCode());
                        break;
                    case R.id.tv_order_pj_send:
                        // The exchange code is looked up in the loaded detail's extend entries by
                        // the label "核销码" (redemption code).
                        String exchangeCode = orderNewDetailPo.getExtendValue("核销码");
                        if (TextUtils.isEmpty(exchangeCode)) return;
                        PJ_MainActivity.actionStart(exchangeCode);
                        break;
                    case R.id.tv_order_enjoy_stock:
                        MyCouponCodeActivity.Companion.actionStart(myActivity, orderId, orderType);
                        break;
                    default: //商品详情
                        if (TextUtils.isEmpty(item.getGoods_id())) return;
                        // The goods id is passed with a "z:" prefix, so goods id 123 opens
                        // "z:123".
                        GoodDetailFragment.actionStart("z:" + item.getGoods_id());
                        break;
                }
            }
        });

        eventAdapter = new OrderNewEventAdapter();
        rv_event.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, RecyclerView.VERTICAL, false));
        rv_event.setAdapter(eventAdapter);
        eventAdapter.setOnItemClickListener(new OrderNewEventAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderNewEventPo item) {
                // Tapping an extend row copies its value to the clipboard and shows a toast naming
                // the field.
                StringUtil.copyText(myActivity, item.getValue());
                ToastUtil.showToast(myActivity, item.getName() + "已复制到剪切板");
            }
        });

        orderNewTypeAdapter = new OrderNewTypeAdapter();
        rv_order_type.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, RecyclerView.HORIZONTAL, false));
        rv_order_type.setAdapter(orderNewTypeAdapter);
        orderNewTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (orderNewDetailPo == null) return;
                // The action runs only when all three BaseActivity checks pass: user, network, and
                // isClickable with 1000.
                if (!checkUser(myActivity) || !checkNetWork(myActivity) || !isClickable(1000))
                    return;
                // The event item's name, such as "goPay" or "logistics", selects the action below.
                String type = orderNewTypeAdapter.getItem(position).getName();
                switch (type) {
                    case "detail": //查看详情
                        OrderNewDetailActivity.actionStart(orderId, orderType);
                        break;

                    case "cancel": //取消订单
                        showAlertDialog("提示", "是否需要取消订单", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissAlertDialog();

                            }
                        });
                        break;

                    case "receiving": //确认收货
                        if (getCurrentUser() == null) return;
                        materialDialog = new MaterialDialog(myActivity).setTitle("温馨提示")
                                .setMessage("是否确认收货?")
                                .setPositiveButton("确定", v -> {
                                    // After the user confirms, the sign request is sent.
                                    // setOrderSign reloads the detail when it succeeds.
                                    orderNewPresenter.getOrderSign(getCurrentUser().getMember_id(), orderId);
                                    materialDialog.dismiss();

                                }).setNegativeButton("取消", v -> {
                                    materialDialog.dismiss();
                                });
                        materialDialog.show();
                        break;

                    case "logistics": //物流信息
                        IntentUtil.startActivity(OrderNewLogisticInfoActivity.class, "orderId", orderId);
                        break;

                    case "goPay": //去支付
                        // The order total is stored under "sp_paycashier_show_money" before the
                        // payment flow starts, so the amount can be read later under that key.
                        SpUtil.getInstance().put("sp_paycashier_show_money", orderNewDetailPo.getTotal());
                        eventGo("goPay");
                        break;

                    case "delivery": //立即发货
                        // Delivery results come back through the OrderDeliveryView role given to
                        // OrderNewPresenter in onCreate.
                        orderNewPresenter.orderDelivery(orderId);
                        break;

                    case "jumpSeller":  //进入商家
                        if (orderNewDetailPo.getSeller() == null) return;
                        startWebActivity(orderNewDetailPo.getSeller().getUrl(), orderNewDetailPo.getSeller().getName());
                        break;

                    case "enjoyShowCode": //查看享购码
                        MyCouponCodeActivity.Companion.actionStart(myActivity, orderId, orderType);
                        break;
                    case "addressChange":
                        // The URL comes from the event item itself and gets token, order_id,
                        // pagesource=3 and source appended. The page title is the item's text.
                        startWebActivity(String.format("%s?token=%s&order_id=%s&pagesource=3&source=mobile",
                                orderNewTypeAdapter.getItem(position).getUrl(), getCurrentUser().getCode(), orderId),
                                orderNewTypeAdapter.getItem(position).getText());
                        break;
                    case "logisticsView":
                        OrderNewMultiPackageActivity.Companion.goPage(orderId);
                        break;
                    case "afterSales":
                    // "afterSales" and any name not matched above go to eventGo, which does
                    // nothing for names it doesn't recognise.
                    default:
                        String name = orderNewTypeAdapter.getItem(position).getName();
                        eventGo(name);
                        break;
                }
            }
        });
    }

    private void eventGo(String name) {
        // These two names, like "puJiaingShowCode", match an empty branch, which stops them from
        // reaching later branches.
        if ("ecoupoShowCode".equals(name) || "ecouponSms".equals(name)) {
        } else if ("puJiaingExchange".equals(name)) {//消费凭证
            String exchangeCode = orderNewDetailPo.getExtendValue("核销码");
            PJ_MainActivity.actionStart(exchangeCode);
        } else if ("puJiaingShowCode".equals(name)) {  //查看核销码
        } else if ("pujaingRefund".equals(name)) { //申请退款
            pjRefund();
        } else if ("goPay".equals(name)) { //去支付
            // Payment begins with a certification query. Its query callback then starts the actual
            // payment request.
            certificatePresenter.query();
        } else if ("boepayUse".equals(name)) {
            // The Byf order detail is fetched here, and getDetail decides which items can still be
            // used.
            mPresenter.getOrderDetail(orderId);
        }
    }

    @Override
    public void setOrderDetail(OrderNewDetailPo detailPo) {
        // The action row is hidden first and shown again only when events are present, so a reload
        // with no events leaves no stale buttons.
        rl_event.setVisibility(View.GONE);
        orderNewDetailPo = detailPo;
        // A null result keeps every earlier field unchanged apart from the hidden action row.
        if (orderNewDetailPo == null) return;

        tv_status.setText(orderNewDetailPo.getStatus());

        // The refund entry is shown only for selfSale orders whose status is paid, completed or
        // shipped. This method never hides it again.
        if (orderNewDetailPo.getStatus().equals("已支付") && orderType.equals("selfSale")) {
            refund_tv.setVisibility(View.VISIBLE);
        } else if (orderNewDetailPo.getStatus().equals("已完成") && orderType.equals("selfSale")) {
            refund_tv.setVisibility(View.VISIBLE);
        } else if (orderNewDetailPo.getStatus().equals("已发货") && orderType.equals("selfSale")) {
            refund_tv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(orderNewDetailPo.getPayment())) {
            tv_pay_type.setVisibility(View.GONE);
        } else {
            tv_pay_type.setVisibility(View.VISIBLE);
            tv_pay_type.setText("支付方式：" + orderNewDetailPo.getPayment());
        }

        OrderNewDeliveryPo delivery = orderNewDetailPo.getDelivery();
        // The address block appears only when a delivery object exists and reports itself
        // effective.
        if (delivery == null || !delivery.isEffective()) {
            ll_address.setVisibility(View.GONE);
        } else {
            ll_address.setVisibility(View.VISIBLE);
            tv_address_name.setText(delivery.getUsername());
            tv_address_phone.setText(delivery.getLink());
            tv_address.setText(delivery.getAddress());
        }

        OrderNewSellerPo seller = orderNewDetailPo.getSeller();
        if (seller != null) {
            GlideUtil.loadImage(iv_seller, seller.getLogo());
            tv_seller.setText(seller.getName());
        }
        // The goods adapter also receives orderType, presumably to decide which per-item buttons
        // to show.
        detailAdapter.setData(orderNewDetailPo.getGoodsList(), orderType);
        eventAdapter.setData(orderNewDetailPo.getExtend());

        if (orderType.equals("boepay") || orderType.equals("ecoupon") || orderType.equals("pujiang") || orderType.equals("enjoystock")) {
            int num = 0;
            if (orderNewDetailPo.getGoodsList() != null) {
                for (OrderNewGoodsPo item : orderNewDetailPo.getGoodsList()) {
                    // Each item's nums string is parsed as a decimal integer and added up. For
                    // example, items with nums "2" and "3" show "x5". A total of 0 leaves the row
                    // in its layout state.
                    num = num + Integer.valueOf(item.getNums());
                }
            }
            if (num > 0) {
                tv_num.setText("x" + num);
                rl_num.setVisibility(View.VISIBLE);
            }
        }

        // Postage, service charge and total follow the same rule: an empty string hides the row,
        // and any other value is formatted by MyMoneyUtil.getCurrency.
        if (TextUtils.isEmpty(orderNewDetailPo.getPostage())) {
            rl_postage.setVisibility(View.GONE);
        } else {
            rl_postage.setVisibility(View.VISIBLE);
            tv_postage.setText(MyMoneyUtil.getCurrency(orderNewDetailPo.getPostage()));
        }

        if (TextUtils.isEmpty(orderNewDetailPo.getServiceCharge())) {
            rl_poundage.setVisibility(View.GONE);
        } else {
            rl_poundage.setVisibility(View.VISIBLE);
            tv_poundage.setText(MyMoneyUtil.getCurrency(orderNewDetailPo.getServiceCharge()));
        }

        if (TextUtils.isEmpty(orderNewDetailPo.getTotal())) {
            rl_total.setVisibility(View.GONE);
        } else {
            rl_total.setVisibility(View.VISIBLE);
            tv_total.setText(MyMoneyUtil.getCurrency(orderNewDetailPo.getTotal()));
        }
        if (orderNewDetailPo.getEvents() != null && orderNewDetailPo.getEvents().size() > 0) {
            // The events pass through OrderNewTypeAdapter.filterData before being shown, so the
            // buttons displayed can be a subset of what the server sent.
            orderNewTypeAdapter.setNewInstance(OrderNewTypeAdapter.filterData(orderNewDetailPo.getEvents()));
            rl_event.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void sendMsm(boolean isSucceed) {
        // Receives the SMS resend result triggered by the coupon send button and reports it in a
        // dialog.
        if (isSucceed) {
            showAlertDialog("短信发送成功");
        } else {
            showAlertDialog("短信发送失败");
        }
    }

    /**
     * The extra keys written here must match the ones onCreate reads. The launch uses the static
     * myActivity as its context.
     */
    public static void actionStart(String orderId, String orderType) {
        Intent intent = new Intent(myActivity, OrderNewDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        myActivity.startActivity(intent);
    }

    @Override
    public void query(boolean isCertified, String realName, String idCard, String mobile, String activateTime) {
        // The certification flag is saved in the static Protocol.isCertified, and payment is then
        // requested for this order whether or not the user is certified.
        Protocol.isCertified = isCertified;
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, including the return from a payment screen, PayService checks the
        // payment result for this order. This activity receives that result as the
        // PayresultContract.
        PayService.payresult(this, orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to unionpayResult so results returned by the payment SDK are
        // handled.
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        // A successful payment reloads the detail so the status and action buttons reflect the
        // paid order.
        orderNewPresenter.getOrderDetail(getCurrentUser().getMember_id(), orderId, orderType);
    }

    @Override
    public void failResult() {
        // A failed payment only shows a retry tip, and the detail is not reloaded.
        BaseActivity.showTipDialog("支付失败，请重试", "确定");
    }

    @Override
    public void getDetail(boolean isSucceed, Byf_OrderDetailPo detailPo) {
        if (isSucceed) {
            List<String> list = new ArrayList<>();
            // Collects the item_id of every item whose status is 0. For example, statuses 0, 1, 0
            // give two ids, and BindSendActivity opens with both. An empty list shows the "no
            // usable items" dialog instead.
            for (Byf_OrderDetailPo.ItemPo itemPo : detailPo.order_items) {
                if (itemPo.status == 0) {
                    list.add(itemPo.item_id);
                }
            }
            if (list.size() > 0) {
                BindSendActivity.actionStart(detailPo.face_amount + "", list, detailPo.gift_amount);
            } else {
                showAlertDialog("没有可使用的有效宝易付~");
            }
        }
    }

    private void pjRefund() {
        // Shows a confirmation dialog. The refund is requested only after the user confirms, only
        // while logged in, and only when orderId is not blank. Otherwise the login dialog is
        // shown.
        final CustomDialog.Builder builder = new CustomDialog.Builder(myActivity);
        builder.setTitle(null);
        builder.setMessage("是否确认要将该笔订单申请退款");
        builder.setPositiveButton("确认退款", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getCurrentUser() != null) {
                    if (StringUtil.isNotBlank(orderId)) {
                        mPjPresenter.getreshipOrders(orderId);
                    }
                } else {
                    showLoginDialog(myActivity);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.createUpdate().show();
    }

    @Override
    public void setreshipOrders() {
        // After a refund request the detail is reloaded to pick up the new status.
        orderNewPresenter.getOrderDetail(getCurrentUser().getMember_id(), orderId, orderType);
    }

    /**
     * Required by Byf_Contract.ByfUseView. The result is not used on this screen.
     */
    @Override
    public void setByfUseInfo(boolean isSucceed) {

    }

    /**
     * Required by OrderNewContract.OrderListView, which this screen implements so it can be passed
     * to OrderNewPresenter.
     */
    @Override
    public void setOrderList(OrderNewPo orderNewPo, boolean isSucceed) {

    }

    @Override
    public void setOrderSign(boolean isSucceed) {
        // Only a successful receipt confirmation triggers a reload. A failure leaves the screen as
        // it is.
        if (isSucceed) {
            orderNewPresenter.getOrderDetail(getCurrentUser().getMember_id(), orderId, orderType);
        }
    }

    @Override
    public void setMsg(String msg) {
        // Messages pushed by the presenters are shown as an alert dialog.
        BaseActivity.showAlertDialog(msg);
    }
}
