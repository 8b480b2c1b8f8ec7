/*
 * Searches the user's orders by keyword and shows the paged results in a pull-to-refresh list,
 * with actions on each order such as pay, cancel, confirm receipt, logistics and address change. A
 * search button, the search text or the keyboard search action stores the keyword and calls
 * refresh, which resets to page 1 and asks OrderNewPresenter for that page; loadMore raises
 * mPageNum first. Results come back through setOrderList, which replaces the list on page 1,
 * appends on later pages and rolls the page number back on failure. Paying stores mOrderId and
 * runs the certification query, and only its query callback starts the payment; onResume then
 * checks the payment result for that stored id.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.contract.OrderNewContract;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewEventPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewItemPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewPo;
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.view.activity.baoyifu.ByfCancelSuccActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单搜索
 */
public class OrderNewSearchActivity extends BaseActivity implements OrderNewContract.OrderListView, Byf_Contract.CancelOrderView, PayresultContract, CertificateContract.QueryView, OrderContract.DetailView {
    /**
     * Results gathered across pages; cleared only when page 1 returns a non-empty list, and passed
     * whole to the adapter after each append.
     */
    private final List<OrderNewItemPo> mOrderList = new ArrayList<>();
    @BindView(R.id.ptr_refresh_layout)
    PtrFrameLayoutRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_blank)
    LinearLayout mBlankLl;
    @BindView(R.id.rv_order)
    RecyclerView mOrderRv;
    private OrderNewListAdapter mAdapter;
    private boolean canLoadMore = false;
    /**
     * Reset to 1 by refresh, raised before each load-more request and lowered again in
     * setOrderList if that request fails.
     */
    private int mPageNum = 1;         // 页码
    private final int mPageSize = 20;         // 每页显示个数
    private OrderNewPresenter mPresenter;
    private Activity mAct;
    private OrderPresenter mOrderPresenter;
    private String mType;
    private MaterialDialog materialDialog;
    /**
     * Last submitted search text; refresh skips the request while it is empty.
     */
    private String keywords = "";
    /**
     * Order being paid; set by pay and not reset here, so each later onResume re-checks the
     * payment result for it.
     */
    private String mOrderId = "";
    /**
     * Built at field initialization with this activity as its query view, so the answer to query()
     * arrives in query(...) below.
     */
    private final CertificateContract.Presenter certificatePresenter = CertificateContract.getPresenter().setQueryView(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new_search);
        mAct = this;
        mOrderPresenter = new OrderPresenter(this, this);
        mPresenter = new OrderNewPresenter(mAct, this);
        // Views must be bound before init runs, because init configures mOrderRv, mBlankLl and
        // mRefreshLayout.
        ButterKnife.bind(this);
        initSearchTitle();
        init();
    }

    private void initSearchTitle() {
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        EditText editText = findViewById(R.id.et_search);

        // Both search buttons follow the same rule: empty text or a click rejected by
        // isNotClickable is ignored; otherwise the untrimmed text becomes the keyword.
        findViewById(R.id.rl_search_btn).setOnClickListener(v -> {
            final String str = editText.getText().toString();
            if (TextUtils.isEmpty(str)) return;
            if (isNotClickable()) return;
            keywords = str;
            refresh();
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            final String str = editText.getText().toString();
            if (TextUtils.isEmpty(str)) return;
            if (isNotClickable()) return;
            keywords = str;
            refresh();
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the buttons, the keyboard action trims the text and skips the empty and
                // click checks; an empty keyword still reaches refresh, which then stops before
                // requesting.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = v.getText().toString().trim();
                    refresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts the screen from the shared myActivity reference rather than from a passed context.
     */
    public static void actionStart() {
        Intent intent = new Intent(myActivity, OrderNewSearchActivity.class);
        myActivity.startActivity(intent);
    }

    private void init() {
        initView();
        initAction();
    }

    private void initView() {
        mOrderRv.setLayoutManager(new WrapContentLinearLayoutManager(mAct, RecyclerView.VERTICAL, false));
        mOrderRv.setItemViewCacheSize(10);
        mOrderRv.setHasFixedSize(false);
        mAdapter = new OrderNewListAdapter();
        mOrderRv.setAdapter(mAdapter);
        // Each click brings the order and an event whose name selects the action; user, network,
        // isClickable(1000) and a null order are checked first.
        mAdapter.setOnItemClickListener((po, eventPo) -> {
            if (!checkUser(myActivity)) {
                return;
            }
            if (!checkNetWork(myActivity)) {
                return;
            }
            if (!isClickable(1000))
                return;
            if (po == null)
                return;
            switch (eventPo.getName()) {
                case "goPay":
                    if (getCurrentUser() != null) {
                        showProgressDialog();
                        // Stores the order total for the pay cashier before payment starts, which
                        // goes through the certification query first.
                        SpUtil.getInstance().put("sp_paycashier_show_money", po.getTotal_amount());
                        pay(po.getOrder_id());
                    } else {
                        showLoginDialog(mAct);
                    }
                    break;
                case "detail":
                    // 查看订单详情
                    OrderNewDetailActivity.actionStart(po.getOrder_id(), po.getType());
                    break;
                case "cancel":
                    // 取消订单提示
                    showAlertDialog("提示", "是否需要取消订单", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAlertDialog();
                            // 调用取消订单接口
                            cancelOrder(po.getOrder_id());
                        }
                    });
                    break;
                case "delivery":
                    mPresenter.orderDelivery(po.getOrder_id());
                    break;
                case "receiving":
                    // With no logged-in user no dialog appears; the confirm button reads the
                    // member id again when pressed.
                    if (getCurrentUser() == null) {
                        return;
                    }
                    materialDialog = new MaterialDialog(myActivity)
                            .setTitle("温馨提示")
                            .setMessage("是否确认收货?")
                            .setPositiveButton("确定", view -> {
                                mPresenter.getOrderSign(getCurrentUser().getMember_id(), po.getOrder_id());
                                materialDialog.dismiss();
                            }).setNegativeButton("取消", view -> materialDialog.dismiss());
                    materialDialog.show();
                    break;
                case "logisticsView":
                    OrderNewMultiPackageActivity.Companion.goPage(po.getOrder_id());
                    break;
                case "logistics":
                    IntentUtil.startActivity(OrderNewLogisticInfoActivity.class, "orderId", po.getOrder_id());
                    break;
                case "addressChange":
                    // Builds the address-change URL from the event's base URL, the user's code as
                    // token, the order id and pagesource "3", and uses the event text as the page
                    // title.
                    startWebActivity(String.format("%s?token=%s&order_id=%s&pagesource=%s&source=mobile",
                            eventPo.getUrl(), getCurrentUser().getCode(), po.getOrder_id(),"3"),eventPo.getText());
            }
        });
    }

    private void initAction() {
        // Touching the blank view retries the search; returning false lets the touch go on to
        // other handlers.
        mBlankLl.setOnTouchListener((v, event) -> {
            refresh();
            return false;
        });
        // Pulling down reloads page 1; pulling up requests the next page.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After coming back from a payment flow, the stored order id triggers a result check,
        // passing this activity, which implements sucResult and failResult.
        if (!TextUtils.isEmpty(mOrderId)) {
            PayService.payresult(this, mOrderId);
        }
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // Failed user or network checks still end the refresh animation so the pull gesture does
        // not hang.
        if (!checkUser(myActivity)) {
            mRefreshLayout.refreshComplete();
            return;
        }
        if (!checkNetWork(myActivity)) {
            mRefreshLayout.refreshComplete();
            return;
        }

        // mBlankLl is null once unbind has cleared the bindings, so the method stops there.
        if (mBlankLl == null)
            return;

        mBlankLl.setVisibility(View.GONE);
        // The page resets to 1 even when the keyword check below then skips the request.
        mPageNum = 1;

        if (TextUtils.isEmpty(keywords)) return;

        getData(keywords);
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        if (!checkUser(myActivity)) {
            return;
        }
        if (!checkNetWork(myActivity)) {
            return;
        }

        // Raised before requesting; setOrderList lowers it if the request fails, e.g. page 3
        // failing returns mPageNum to 2.
        mPageNum++;
        getData(keywords);
    }

    private void getData(String keywords) {
        // Page number and size are sent as strings; getCurrentUser() is dereferenced here after
        // checkUser has run in both callers.
        mPresenter.getOrderSearchList(mPageNum + "", mPageSize + "", keywords, getCurrentUser().getMember_id());
    }

    /**
     * Shows exactly one of the blank view and the refresh layout.
     */
    public void isShowBlank(boolean show) {
        mBlankLl.setVisibility(show ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void cancelOrder() {
        ByfCancelSuccActivity.actionStart();
    }

    @Override
    public void setOrderList(OrderNewPo orderPo, boolean isSuccess) {
        // On a null or failed response only the page number rolls back, never below 1, and the
        // shown list is kept.
        if (orderPo == null || !isSuccess) {
            if (mPageNum > 1) {
                mPageNum--;
            }
        } else {
            List<OrderNewItemPo> newList = orderPo.getList();
            if (newList != null && newList.size() > 0) {
                canLoadMore = newList.size() < mPageSize;

                // Page 1 replaces earlier results and re-shows the list in case the blank view was
                // visible; later pages append.
                if (mPageNum == 1) {
                    mBlankLl.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mOrderList.clear();
                }

                mOrderList.addAll(newList);
                mAdapter.setData(mOrderList);
            } else {
                // An empty page after page 1 leaves the current list shown; only an empty first
                // page shows the blank view.
                canLoadMore = false;
                if (mPageNum == 1) {
                    isShowBlank(true);
                }
            }
        }
        // Reached on every path through this method, so the pull animation always stops.
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void setOrderSign(boolean isSuccess) {
        // A successful receipt confirmation reloads from page 1 so the order states update.
        if (isSuccess) {
            refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to unionpayResult.
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        // A successful payment reloads the results from page 1.
        refresh();
    }

    @Override
    public void failResult() {
        showTipDialog("支付失败，请重试", "确定");
    }

    /**
     * Payment takes two steps: the id is stored here and the payment itself starts only in the
     * query callback.
     */
    public void pay(String orderId) {
        mOrderId = orderId;
        certificatePresenter.query();
    }

    @Override
    public void query(boolean isCertified, String realName, String idCard, String mobile, String activateTime) {
        // Stores the certification flag on Protocol before paying; payment goes ahead whether or
        // not the user is certified.
        Protocol.isCertified = isCertified;
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
    }

    /**
     * Called from the cancel dialog once the user confirms.
     */
    public void cancelOrder(String orderId) {
        mOrderPresenter.cancelOrder(orderId);
    }

    @Override
    public void setResult() {
        refresh();
    }

    @Override
    public void setDetail(OrderDetailPo orderDetailPo) {

    }
}
