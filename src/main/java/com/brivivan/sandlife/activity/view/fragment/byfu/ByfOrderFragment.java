/*
 * Shows one paged list of orders, filtered by a type string read from the fragment arguments, with
 * pull-to-refresh, load-on-scroll-to-end and per-item actions. In init the fragment registers
 * itself with the presenter as both the list view and the cancel view. refresh and loadMore set
 * mPageNum and call getData. The presenter answers through setOrderList, which replaces or extends
 * mOrderList and hands it to the adapter. Loading starts from lazyLoad or onResume only while the
 * fragment is visible. Item clicks lead to cancel, pay, use or buy, or open a detail screen chosen
 * by the order's custom status.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfOrderPo;
import com.brivivan.sandlife.activity.presenter.Byf_Presenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.view.activity.baoyifu.ByfCancelSuccActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.ByfOrderActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.Byf_MainActivity2;
import com.brivivan.sandlife.activity.view.activity.baoyifu.Byf_OrderDetail_ToUseActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.Byf_OrderDetail_WaitPayActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.Byf_SendCodeActivity;
import com.brivivan.sandlife.activity.view.adapter.baoyifu.ByfOrderAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.LazyFragment;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ByfOrderFragment extends LazyFragment implements Byf_Contract.ByfOrderListView, Byf_Contract.CancelOrderView {

    /**
     * These values are meant for newInstance and are forwarded unchanged as the type argument of
     * getOrderList.
     */
    public static final String PARAM_TYPE_ALL = "all"; //全部订单
    public static final String PARAM_TYPE_NO_PAY = "nopay"; //待支付
    public static final String PARAM_TYPE_FINISH = "finish";
    public static final String PARAM_TYPE_CANCEL = "dead";

    /**
     * Bundle key that newInstance writes and onCreate reads back; if arguments are absent, mType
     * stays null.
     */
    private static final String PARAM_TYPE = "type";
    private String mType;
    /**
     * Set in init, so lazyLoad does nothing until the views are bound and the presenter exists.
     */
    private boolean isPrepared;
    /**
     * Cached so that a later onCreateView returns the same view without binding again or rerunning
     * init.
     */
    private View mView;
    private ByfOrderAdapter mAdapter;
    /**
     * Holds the rows of every loaded page in order; it is cleared only when page 1 arrives with
     * data.
     */
    private final List<ByfOrderPo> mOrderList = new ArrayList<>();
    private Activity mAct;
    private boolean canLoadMore = false;
    /**
     * 1-based page number; loadMore raises it before the request, and a failed later page lowers
     * it again.
     */
    private int mPageNum = 1;
    /**
     * A response shorter than this marks the last page.
     */
    private final int mPageSize = 20;

    @BindView(R.id.ll_blank)
    LinearLayout mBlankLl;

    @BindView(R.id.ptr_refresh_layout)
    PtrFrameLayoutRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView mOrderRv;

    private Byf_Presenter mPresenter;

    public static ByfOrderFragment newInstance(String type) {
        ByfOrderFragment fragment = new ByfOrderFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString(PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates, binds and initialises; later calls return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_byf_order, container, false);
            ButterKnife.bind(this, mView);
            init();
        }

        return mView;
    }

    private void init() {


        isPrepared = true;
        // One presenter delivers both list results and cancel results back to this fragment.
        mPresenter = (Byf_Presenter) Byf_Contract.getPresenter()
                .setOrderListView(this)
                .setCancelOrderView(this);

        initView();
        initAction();
    }

    private void initView() {

        mOrderRv.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        mOrderRv.setItemViewCacheSize(10);
        mOrderRv.setHasFixedSize(false);

        mAdapter = new ByfOrderAdapter();
        mOrderRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ByfOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ByfOrderPo po, String action) {

                // A click is ignored unless the user check, the network check and the 1000 ms
                // click throttle all pass, and it is also ignored for a null order.
                if (BaseActivity.checkUser(BaseActivity.myActivity)
                        && BaseActivity.checkNetWork(BaseActivity.myActivity)
                        && BaseActivity.isClickable(1000)) {

                    if (po == null) {
                        return;
                    }

                    switch (action) {
                        case "cancel": //取消订单
                            // The cancel request is sent only after the user confirms; its success
                            // comes back through cancelOrder.
                            BaseActivity.showAlertDialog("提示", "是否需要取消订单", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BaseActivity.dismissAlertDialog();
                                    mPresenter.cancelOrder(po.getOrder_id());

                                }
                            });
                            break;
                        case "pay": //支付
                            if (BaseActivity.getCurrentUser() != null) {
                                BaseActivity.showProgressDialog();
                                // Stores the formatted amount for the cashier screen, then hands
                                // payment to the host; the cast requires the host to be
                                // ByfOrderActivity.
                                SpUtil.getInstance().put("sp_paycashier_show_money", MyMoneyUtil.getCurrencyNoSign(po.getTotal_amount()));
                                ((ByfOrderActivity) getActivity()).pay(po.getOrder_id());
                            } else {
                                BaseActivity.showLoginDialog(mAct);
                            }

                            break;
                        case "use": //使用
                            Byf_OrderDetail_ToUseActivity.actionStartUse(po.getOrder_id());
                            break;
                        case "buy": //购买
                            IntentUtil.startActivity(Byf_MainActivity2.class);

                            break;
                        case "view": //查看
                            // Statuses not listed here do nothing.
                            switch (po.getCustomStatu()) {
                                case "cancel":
                                    Byf_OrderDetail_WaitPayActivity.actionStartCancel(po.getOrder_id());
                                    break;
                                case "finish_used":
                                    Byf_OrderDetail_ToUseActivity.actionStartOver(po.getOrder_id());
                                    break;
                                case "send_code_fail":
                                    IntentUtil.startActivity(Byf_SendCodeActivity.class);
                                    break;
                                case "finish_not_use":
                                    Byf_OrderDetail_ToUseActivity.actionStartUse(po.getOrder_id());
                                    break;
                                case "no_pay":
                                    Byf_OrderDetail_WaitPayActivity.actionStartWaitpay(po.getOrder_id());
                                    break;
                            }

                            break;
                    }
                }
            }
        });
    }

    private void initAction() {
        // Touching the empty placeholder retries a page-1 load; returning false leaves the touch
        // unconsumed.
        mBlankLl.setOnTouchListener((view, motionEvent) -> {

            refresh();

            return false;
        });

        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                refresh();
            }
        });

        mOrderRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // True at the bottom of the list, e.g. extent 800 + offset 1200 >= range 2000.
                if (recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    // canLoadMore is only set by a response and is cleared while a page request is
                    // pending, so this blocks paging before the first page arrives, while a page is
                    // loading and after a short page.
                    if (canLoadMore) {
                        loadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes while visible, e.g. after coming back from
        // a detail or payment screen.
        if (isVisible) {
            refresh();
        }
    }

    private void refresh() {
        // If either check fails, the spinner is still stopped so a pull-to-refresh does not hang.
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mBlankLl.setVisibility(View.GONE);
            // With page 1, the response replaces the list instead of appending to it.
            mPageNum = 1;
            getData();
        } else {
            mRefreshLayout.refreshComplete();
        }
    }

    private void loadMore() {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            // Clearing canLoadMore stops further scroll events from asking for pages until this
            // response returns.
            mPageNum++;
            canLoadMore = false;
            getData();
        }
    }

    private void getData() {
        // Page number and size are sent as decimal strings.
        mPresenter.getOrderList("" + mPageNum, "" + mPageSize, mType);
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            refresh();
        }
    }

    @Override
    public void setOrderList(List<ByfOrderPo> orderList, boolean isSuccess) {
        if (isSuccess) {
            if (orderList != null && orderList.size() > 0) {
                // A full page of 20 rows allows another load; a page of 13 ends paging.
                if (orderList.size() < mPageSize) {
                    canLoadMore = false;
                } else {
                    canLoadMore = true;
                }

                if (mPageNum == 1) {
                    mBlankLl.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mOrderList.clear();
                }

                mOrderList.addAll(orderList);
                mAdapter.setData(mOrderList);
            } else {
                canLoadMore = false;
                if (mPageNum == 1) {
                    isShowBlank(true);
                }
            }
        } else {
            // A failed later page undoes the increment and re-enables paging, so the next scroll
            // asks for the same page again. A failed page 1 leaves the list untouched.
            if (mPageNum > 1) {
                mPageNum--;
                canLoadMore = true;
            }
        }

        // Runs for every response so the refresh indicator always stops.
        mRefreshLayout.refreshComplete();
    }

    /**
     * The placeholder and the list are never shown together.
     */
    public void isShowBlank(boolean isShow) {
        mBlankLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void cancelOrder() {
        ByfCancelSuccActivity.actionStart();
    }
}
