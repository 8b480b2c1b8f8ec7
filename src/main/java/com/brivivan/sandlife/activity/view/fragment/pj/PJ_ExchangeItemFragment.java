/*
 * Shows a paged list of exchange orders for one type, read from the fragment's arguments. It
 * supports pull-to-refresh, loading more at the bottom of the scroll, and an empty-state image
 * with its own refresh action. Each path calls getData, which asks the presenter for page mPage
 * with 20 rows; the answer comes back through setExchangeOrders. That method merges the page into
 * mList, posts the response on EventBus and resets the loading flags. The first load waits until
 * lazyLoad finds the view prepared and visible, and mPage is advanced before a load-more request
 * and rolled back when a later page fails or comes back empty.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeItemPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeListPo;
import com.brivivan.sandlife.activity.presenter.PJOrderPresenter;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_ExchangeOrderActivity;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_ExchangeListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;
import com.brivivan.sandlife.activity.view.widget.refresh.MyPJOrderImg;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PJ_ExchangeItemFragment extends LazyFragment implements PJOrderContract.ExchangeListView {

    /**
     * Argument key for the order type, which is sent unchanged with every list request.
     */
    private static final String PARAM_TYPE = "type";
    private String mType;

    private View mView;
    private Activity mAct;

    @BindView(R.id.ptr_order_list)
    PtrFrameLayoutRefreshLayout mOrderListPtr;
    @BindView(R.id.rv_order_list)
    RecyclerView mOrderListRv;

    private List<PJ_ExchangeItemPo> mList = new ArrayList<>();
    /**
     * Set from each response: a full page or a null list allows another load-more, and a shorter
     * page stops it.
     */
    private boolean mCanLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Guards the scroll listener so reaching the bottom again does not start a second request
     * while one is pending.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Set at the end of init, after the presenter exists, so lazyLoad never calls a null
     * presenter.
     */
    private boolean isPrepared;
    /**
     * Set only by a non-null response, so lazyLoad keeps retrying until one load succeeds.
     */
    private boolean mHasLoadedOnce;

    private PJOrderContract.Presenter mPresenter;
    private PJ_ExchangeListAdapter mAdapter;

    //请求页码
    private int mPage = 1;
    //每页显示数目
    private final int mSize = 20;

    private MyPJOrderImg myImg;


    public static PJ_ExchangeItemFragment newInstance(String arg) {
        PJ_ExchangeItemFragment fragment = new PJ_ExchangeItemFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, arg);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is captured here and later used for the layout manager and the presenter.
        mAct = getActivity();
        Bundle args = getArguments();

        if (args != null) {
            mType = args.getString(PARAM_TYPE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exchange_item, container, false);
            ButterKnife.bind(this, mView);

            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume triggers a refresh only if the host's current fragment is a
        // PJ_ExchangeListFragment and this page is visible.
        if (PJ_ExchangeOrderActivity.currentFragment instanceof PJ_ExchangeListFragment&&isVisible) {
            refresh();
        }
    }

    private void init() {
        initView();
        initAction();
        mPresenter = new PJOrderPresenter(mAct, this);

        isPrepared = true;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mAct, RecyclerView.VERTICAL, false);
        mOrderListRv.setLayoutManager(layoutManager);
        mOrderListRv.setHasFixedSize(false);

        mAdapter = new PJ_ExchangeListAdapter();
        mOrderListRv.setAdapter(mAdapter);

        myImg = new MyPJOrderImg(mView);
    }

    private void initAction() {
        mAdapter.setOnItemClickListener(po -> {
            // An item opens its detail only if the user check, the network check and
            // isClickable(1000) all pass.
            if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity) && BaseActivity.isClickable(1000)) {
                //请求网络，进入订单详情页面
                if (po != null) {
                    PJ_ExchangeDetailFragment.actionStart(po.getOrder_id(), false);

                }
            }
        });

        mOrderListPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        mOrderListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                super.onScrolled(list, dx, dy);
                // The bottom is reached when visible extent plus scroll offset reaches the total
                // scroll range.
                if (list.computeVerticalScrollExtent() + list.computeVerticalScrollOffset() >= list.computeVerticalScrollRange()) {
                    //到底看是否请求网络
                    if (mCanLoadMore && !mIsLoadingMore) {
                        loadMore();
                    }
                }
            }
        });

        myImg.setRefreshListener(new MyPJOrderImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        // If a check fails, a null response is fed back so the spinner stops and the flags reset
        // without a request.
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            myImg.hideImg();

            isRefresh = true;
            mPage = 1;
            getData();
        } else {
            setExchangeOrders(null);
        }
    }

    private void loadMore() {
        // The page is advanced before the checks; on failure, the null path of setExchangeOrders
        // moves it back, for example from 3 back to 2.
        mPage++;
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mIsLoadingMore = true;
            getData();
        } else {
            setExchangeOrders(null);
        }
    }

    private void getData() {
        mPresenter.getExchangeList(mPage, mSize, mType);
    }

    @Override
    public void setExchangeOrders(PJ_ExchangeListPo po) {
        if (po != null) {
            mHasLoadedOnce = true;

            // The whole response is posted on EventBus before the list is handled, even when it
            // holds no rows.
            EventBus.getDefault().post(po);

            List<PJ_ExchangeItemPo> list = po.getData();
            // With mSize 20, a page of 20 rows allows more loading and a page of 7 rows does not.
            mCanLoadMore = list == null || list.size() >= mSize;

            if (list != null && list.size() > 0) {
                // Page 1 replaces the list and brings the list back if the empty-state image had
                // hidden it.
                if (mPage == 1) {
                    if (mOrderListRv.getVisibility() != View.VISIBLE) {
                        mOrderListRv.setVisibility(View.VISIBLE);

                        myImg.hideImg();
                    }

                    mList.clear();
                }

                mList.addAll(list);
                mAdapter.setData(mList);
            } else {
                if (mPage == 1) {
                    mList.clear();
                    //一条数据都没有，显示暂无内容图片
                    noOrder();
                } else {
                    // An empty later page moves mPage back, so the page count matches the rows
                    // actually shown.
                    mPage--;
                }
            }
        } else {
            // A failed request moves back only a later page; page 1 stays at 1.
            if (mPage > 1) {
                mPage--;
            }
        }

        // Runs on every path, so the pull-to-refresh spinner always stops and both loading flags
        // reset.
        mOrderListPtr.refreshComplete();
        isRefresh = false;
        mIsLoadingMore = false;
    }

    private void noOrder() {
        // The empty image replaces the list only on page 1 and only when the adapter has no rows.
        if (mPage == 1 && mAdapter.getItemCount() == 0) {
            mOrderListRv.setVisibility(View.GONE);

            myImg.showImg();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only after init has run and while the page is visible, and stops once any response
        // has arrived.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            getData();
        }
    }
}
