/*
 * Shows the signed-in user's order list in a paged RecyclerView, with pull-to-refresh and a
 * load-more step when the list is scrolled to the bottom. onCreateView inflates and binds only
 * once, creates the OrderPresenter with this fragment as its view, and init fetches page 1.
 * getData requests the current page, and the reply arrives through setSNOrderList. That callback
 * appends to mList, or replaces it after a refresh, and derives canLoadMore from total and page.
 * When page 1 is empty, it shows the empty or offline image instead. A pay click stores order_id
 * and total_amount before handing off to SuNingActivity, so goPayResult can later open the result
 * screen for that order.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderListPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.adapter.SNOrderListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.SpacesItemDecoration;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SNOrderListFragment extends BaseFragment implements OrderContract.SNorderView {
    @BindView(R.id.sn_order_list)
    RecyclerView sn_order_list;
    private SNOrderListAdapter mAdapter;
    /**
     * Cached so a later onCreateView returns the same hierarchy without inflating or binding
     * again.
     */
    private View mView;
    private Activity mAct; // 父Activity对象
    private OrderPresenter mOrderPresenter; // 订单presenter
    private MyImg myImg; // 暂无数据，网络异常等
    private final List<SNOrderListPo> mList = new ArrayList<>(); // 数据列表
    /**
     * One-based; refresh resets it to 1, and loadMore increments it before the request is sent.
     */
    private int page = 1;  // 当前页码
    private boolean canLoadMore = false; // 能否加载更多
    @BindView(R.id.fragment_sn_orderlist_pfl)
    PtrClassicFrameLayout frameLayout;
    /**
     * Tells setSNOrderList to clear the old items before adding the reply; it is reset after every
     * reply.
     */
    private boolean isRefresh = false; // 是否刷新
   /**
    * Set by the adapter's pay callback and read by goPayResult; both stay null until a pay click
    * has happened.
    */
   private String order_id ;
   private String total_amount ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds everything. The presenter receives this fragment as its view, so
        // its replies come back through setSNOrderList.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_snorder_list, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            mOrderPresenter = new OrderPresenter(mAct, this);
            init();
        }
        return mView;
    }

    /**
     * Opens the result screen for the order that was last passed to pay. It returns without doing
     * anything if the id or the amount is blank, for example when no pay click has happened yet.
     */
    public void goPayResult(boolean successfully) {
        // 订单id
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        // 价格
        if (StringUtil.isBlank(total_amount)) {
            return;
        }
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("sn_payresult", true);
        intent.putExtra("order_id", order_id);
        intent.putExtra("total_amount", total_amount);
        intent.putExtra("success", successfully);
        startActivity(intent);
    }



    /**
     * The title and the list are set up before the first fetch. The empty-state image gets a retry
     * listener that runs the same refresh path as a pull gesture.
     */
    private void init() {
        initTitle();
        initView();
        getData();
        myImg = BaseActivity.getImg(mView);
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("订单列表");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SuNingActivity) mAct).back();
            }
        });
    }

    private void initView() {
        sn_order_list.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        sn_order_list.addItemDecoration(new SpacesItemDecoration(30));
        mAdapter = new SNOrderListAdapter(mAct,mList);
        sn_order_list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Stores the order's id and amount before calling pay, so that goPayResult can later read
        // them from the fields.
        mAdapter.setparams(new SNOrderListAdapter.goPay() {
            @Override
            public void params(SNOrderListPo po) {
                order_id = po.getOrder_id();
                total_amount = po.getTotal_amount();
                ((SuNingActivity) getActivity()).pay(order_id, total_amount, 6);
            }
        });

        // A pull gesture restarts from page 1 through refresh.
        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        sn_order_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom when extent plus offset meets the range. For example, extent
                // 800 plus offset 1200 is at least range 2000. This check can fire on several
                // scroll events in a row; loadMore clears canLoadMore until the page answers.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (canLoadMore) {
                        loadMore();
                    }
                }
            }
        });

        //  订单列表跳转订单详情
        mAdapter.setOnItemClickListener(new SNOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SNOrderListPo po) {
                // 判断是否已经登录
                if (BaseActivity.checkUser(mAct) && mList != null && mList.size() != 0) {
                    Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                    intent.putExtra("orderlist_detail", true);
                    intent.putExtra("remove",true);
                    intent.putExtra("order_id", po.getOrder_id());
                    BaseActivity.myActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 下拉刷新处理
     */
    private void refresh() {
        // With no user or no network, it passes a null list with total 0. setSNOrderList then
        // turns off load-more, shows the empty or offline image if nothing is listed, and ends the
        // pull indicator.
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            myImg.hideImg(); // 隐藏网络异常等图片
            isRefresh = true; // 设置刷新状态
            page = 1;
            getData();
        } else {
            setSNOrderList(null, 0);
        }
    }

    /**
     * 加载更多处理
     */
    private void loadMore() {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            // Cleared before the request, so further bottom-scroll events cannot ask for the same
            // next page again until the reply sets it.
            canLoadMore = false;
            page++;
            getData();
        } else {
            // The fallback runs before page is incremented, so page stays on the last page that
            // loaded.
            setSNOrderList(null, 0);
        }
    }

    private void getData() {
        // Returns without a request or a progress dialog when no user is logged in.
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        BaseActivity.showProgressDialog();
        mOrderPresenter.SNOrderList(BaseActivity.getCurrentUser().getCode(), page);
    }

    @Override
    public void setSNOrderList(List<SNOrderListPo> list, int total) {
        // Treats total as a page count. For example, total 3 with page 2 allows more loading,
        // while page 3 or total 0 does not.
        canLoadMore = !(total == 0 || total <= page);

        if (list == null || list.size() == 0) {
            // The empty image appears only when the first page is empty and nothing is listed yet.
            // An empty later page leaves the existing items in place.
            if (page == 1 && mAdapter.getItemCount() == 0) {
                sn_order_list.setVisibility(View.GONE);

                myImg.showImg();
                myImg.setImageView(R.mipmap.location_icon_emptyview);
                myImg.setBackground(R.color.bg_white);
                // A non-null empty list means no orders. A null list with no network gets the
                // retry text, and a null list while online falls back to the no-orders text.
                if (list != null) {
                    myImg.setText("还没有订单");
                } else if (!BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                    myImg.setText("网络开小差儿了，请点击重试");
                } else {
                    myImg.setText("还没有订单");
                }
            }
        } else {

            // Brings the list back after an earlier empty state, when page 1 now has items.
            if (page == 1 && sn_order_list.getVisibility() != View.VISIBLE) {
                sn_order_list.setVisibility(View.VISIBLE);
                myImg.hideImg();
            }
            // On a refresh, the old items are dropped first so page 1 is not added twice.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.setData(mList);
        }
        // Ends the pull indicator for every reply, whether the list was empty or not.
        frameLayout.refreshComplete();
        mAdapter.notifyDataSetChanged();
        isRefresh = false; // 重置刷新状态
    }
}
