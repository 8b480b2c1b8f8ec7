/*
 * Shows a paged, pull-to-refresh list of orders for one category and turns taps on each order's
 * action buttons into web pages, other screens or presenter calls. refresh(), loadMore() and
 * getData() ask the presenter for a page, and the presenter answers through setOrderList,
 * setOrderSign, setMsg and cancelOrder. The paging state (mPageNum, minTime) is shared by the
 * request side and the callback: refresh resets it, loadMore advances it, and a failed response
 * steps the page back. Views must be bound and the presenter created in onCreateView before any
 * load can run.
 */
package com.brivivan.sandlife.activity.view.fragment.order;

import android.app.Activity;
import android.content.Intent;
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
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.contract.OrderNewContract;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewItemPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewPo;
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.activity.baoyifu.ByfCancelSuccActivity;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewDetailActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewLogisticInfoActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewMultiPackageActivity;
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.LazyFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表fragment，按订单类型分页加载
 */
public class OrderNewListFragment extends LazyFragment implements OrderNewContract.OrderListView, OrderNewContract.OrderDeliveryView , Byf_Contract.CancelOrderView{
    private Activity mAct;
    private View mView;
    /**
     * Set once views are bound and the presenter exists; lazyLoad does nothing until it is true.
     */
    private boolean isPrepared;

    @BindView(R.id.ll_blank)
    LinearLayout mBlankLl;

    @BindView(R.id.ptr_refresh_layout)
    PtrFrameLayoutRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_order)
    RecyclerView mOrderRv;

    private OrderNewListAdapter mAdapter;
    /**
     * Orders gathered across all loaded pages and handed to the adapter. It is cleared only when a
     * page-1 response arrives, so old rows stay on screen during a refresh.
     */
    private final List<OrderNewItemPo> mOrderList = new ArrayList<>();
    private OrderNewPresenter mPresenter;

    private boolean canLoadMore = false;

    /**
     * 1-based page index sent with each request: refresh sets it to 1, loadMore increments it, and
     * a failed response on page 2 or later decrements it, so the next loadMore asks for the same
     * page again.
     */
    private int mPageNum = 1;
    private final int mPageSize = 20;

    /**
     * Cursor returned with each page (po.getMin_time()) and sent back with the next request; it is
     * empty for page 1.
     */
    private String minTime = "";
    /**
     * Filter changed through setOrderType; it is sent together with mType, which comes from the
     * fragment arguments.
     */
    private String orderType = "all";

    private static final String PARAM_TYPE = "type";

    public static final String PARAM_TYPE_ALL = "all";
    public static final String PARAM_TYPE_CANCEL = "refund";
    public static final String PARAM_TYPE_FINISH = "payed";
    public static final String PARAM_TYPE_NO_PAY = "needPay";

    private MaterialDialog materialDialog;

    /**
     * Stays null if the fragment was created without arguments.
     */
    private String mType;//"all" "needPay" "payed" "refund"

    /**
     * Puts the type in the arguments bundle so that it survives fragment recreation; onCreate
     * reads it back into mType.
     */
    public static OrderNewListFragment newInstance(String type) {
        OrderNewListFragment fragment = new OrderNewListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAct = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding, presenter creation and listener setup happen
        // once per fragment instance even if onCreateView runs again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_byf_order, container, false);
            ButterKnife.bind(this, mView);

            init();
        }

        return mView;
    }

    private void init() {

        isPrepared = true;
        // The fragment is passed twice, once as the list view and once as the delivery view.
        mPresenter = new OrderNewPresenter(mAct,this, this);

        initView();
        initAction();
    }

    /**
     * Replaces the filter and reloads from page 1. If the view is not yet bound, refresh stops at
     * the null check on mBlankLl and nothing loads.
     */
    public void setOrderType(String type) {
        orderType = type;
        refresh();
    }

    private void initView() {
        mOrderRv.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        mOrderRv.setItemViewCacheSize(10);
        mOrderRv.setHasFixedSize(false);

        mAdapter = new OrderNewListAdapter();
        mOrderRv.setAdapter(mAdapter);

        // Only item-view type "0" is handled: it opens the compensation page, with the order id
        // and compensation id appended to the URL. Other types are ignored.
        mAdapter.setOnItemViewClickListener((type, po) -> {
            switch (type) {
                case "0" :{//赔付
                    String url = Protocol.weburl_componensation + BaseActivity.code +
                            "&source=mobile&order_id=" + po.getCompensationBean().getOrder_id() +
                            "&compensation_id=" + po.getCompensationBean().getId();
                    Intent intent = new Intent(BaseActivity.myActivity, UrlWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "赔付详情");
                    startActivity(intent);
                }break;
            }
        });

        mAdapter.setOnItemClickListener((order, item) -> {
            // Every action requires a logged-in user and network access, and must pass
            // isClickable(800). A null order or item is ignored.
            if (!BaseActivity.checkUser(BaseActivity.myActivity) || !BaseActivity.checkNetWork(BaseActivity.myActivity) || !BaseActivity.isClickable(800) || order == null || item == null) {
                return;
            }
            // Dispatches on the item name sent with the order; names not listed here do nothing.
            switch (item.getName()) {
                case "addressChange": {// 订单改址
                    BaseActivity.startWebActivity(String.format("%s?token=%s&order_id=%s&pagesource=3&source=mobile", item.getUrl(), BaseActivity.getCurrentUser().getCode(), order.getOrder_id()), item.getText());
                } break;
                case "afterSales": {// 申请售后
                    BaseActivity.startWebActivity(String.format("%s?token=%s&order_id=%s&time=%s&pagesource=2&source=mobile", item.getUrl(), BaseActivity.getCurrentUser().getCode(),order.getOrder_id(), TimeUtil.getLocalTime()), item.getText());
                } break;
                case "goPay": {// 订单立即支付
                    if (BaseActivity.getCurrentUser() == null) {
                        BaseActivity.showLoginDialog(mAct);
                        break;
                    }
                    // Ids starting with "K" are paid in JZBPayActivity using sdorder_id. Any other
                    // id stores the total amount in SpUtil and asks the host to pay, so the host
                    // must be an OrderNewListActivity or the cast throws.
                    if (order.getOrder_id().startsWith("K")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("order_id", order.getSdorder_id());
                        IntentUtil.startActivity(JZBPayActivity.class, map);
                    } else {
                        BaseActivity.showProgressDialog();
                        SpUtil.getInstance().put("sp_paycashier_show_money", order.getTotal_amount());
                        ((OrderNewListActivity) getActivity()).pay(order.getOrder_id());
                    }
                } break;
                case "cancel": {// 取消订单
                    // Cancellation goes through a confirm dialog and then the host activity's
                    // cancelOrder; this also requires the host to be an OrderNewListActivity.
                    BaseActivity.showAlertDialog("提示", "是否需要取消订单", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseActivity.dismissAlertDialog();
                            ((OrderNewListActivity)getActivity()).cancelOrder(order.getOrder_id());
                        }
                    });
                } break;
                case "logistics": {// 查看物流
                    IntentUtil.startActivity(OrderNewLogisticInfoActivity.class, "orderId", order.getOrder_id());
                } break;
                case "detail": {// 查看详情
                    OrderNewDetailActivity.actionStart(order.getOrder_id(), order.getType());
                } break;
                case "logisticsView": {
                    OrderNewMultiPackageActivity.Companion.goPage(order.getOrder_id());
                }break;
                case "receiving": {//确认收货
                    if (BaseActivity.getCurrentUser() == null) {
                        break;
                    }
                    // Kept in a field so that both button lambdas can dismiss the same dialog. A
                    // successful sign comes back through setOrderSign, which reloads the list.
                    materialDialog = new MaterialDialog(BaseActivity.myActivity)
                            .setTitle("温馨提示").setMessage("是否确认收货?")
                            .setPositiveButton("确定", v1 -> {
                                mPresenter.getOrderSign(BaseActivity.getCurrentUser().getMember_id(), order.getOrder_id());
                                materialDialog.dismiss();
                            }).setNegativeButton("取消", v12 -> materialDialog.dismiss());
                    materialDialog.show();
                } break;
                case "delivery": {//发货
                    mPresenter.orderDelivery(order.getOrder_id());
                } break;
            }
        });

    }


    private void initAction() {
        // Any touch on the blank placeholder reloads the list; returning false leaves the touch
        // unconsumed.
        mBlankLl.setOnTouchListener((v, event) -> {
            refresh();
            return false;
        });

        // Pulling down reloads from page 1; pulling up requests the next page.
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches page 1 on every resume while the fragment is visible.
        if (isVisible) {
            refresh();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////业务相关/////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    private void refresh() {
        // Without a user or network it only stops the spinner. The null check covers calls made
        // before the views are bound.
        if (!BaseActivity.checkUser(BaseActivity.myActivity) || !BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            if (mRefreshLayout != null) {
                mRefreshLayout.refreshComplete();
            }
            return;
        }
        if (mBlankLl == null) {
            return;
        }
        mBlankLl.setVisibility(View.GONE);
        // Resets both the page and the cursor, so the request starts from the newest orders.
        mPageNum = 1;
        minTime = "";
        getData();
    }

    /**
     * Unlike refresh, a failed check here leaves the load-more spinner running.
     */
    private void loadMore() {
        if (!BaseActivity.checkUser(BaseActivity.myActivity) || !BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            return;
        }

        mPageNum ++;
        getData();
    }

    private void getData() {
        // Paging numbers are sent as strings, e.g. page 3 sends "3" and "20". This needs a current
        // user, because getMember_id is called on it directly.
        mPresenter.getOrderList(mPageNum + "", mPageSize + "", minTime, orderType, mType, BaseActivity.getCurrentUser().getMember_id());
    }

    @Override
    protected void lazyLoad() {
        // Loads only after views are ready and the fragment is visible, whichever of the two
        // happens last.
        if (!isPrepared || !isVisible) {
            return;
        }

        refresh();
    }

    /**
     * Shows either the blank placeholder or the list, never both.
     */
    public void isShowBlank(boolean isShow) {
        mBlankLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }


    @Override
    public void cancelOrder() {
        // The cancel callback only opens the success screen; the list is not reloaded here.
        ByfCancelSuccActivity.actionStart();
    }

    @Override
    public void setOrderList(OrderNewPo po, boolean isSucc) {
        // A null or failed response undoes the page advance: if loadMore moved the page from 2 to
        // 3 and the request fails, mPageNum returns to 2. Page 1 stays 1.
        if (po == null || !isSucc) {
            if (mPageNum > 1) {
                mPageNum = mPageNum - 1;
            }
        } else {
            minTime = po.getMin_time();
            List<OrderNewItemPo> list = po.getList();
            // An empty result shows the blank view only for page 1; on later pages the rows
            // already loaded stay.
            if (list == null || list.size() <= 0) {
                canLoadMore = false;
                if (mPageNum == 1) {
                    isShowBlank(true);
                }
            } else {
                canLoadMore = list.size() < mPageSize;

                // Page 1 replaces the accumulated list; later pages are appended to it.
                if (mPageNum == 1) {
                    mBlankLl.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mOrderList.clear();
                }
                mOrderList.addAll(list);
                mAdapter.setData(mOrderList);
            }

        }
        // Runs on every path, so the pull spinner always stops once a response arrives.
        mRefreshLayout.refreshComplete();

    }

    @Override
    public void setOrderSign(boolean isSucc) {
        // After a confirmed receipt, the list reloads from page 1 to show the new order state.
        if (isSucc) {
            refresh();
        }
    }

    @Override
    public void setMsg(String msg) {
        // Presenter messages are shown in the shared alert dialog.
        BaseActivity.showAlertDialog(msg);
    }
}
