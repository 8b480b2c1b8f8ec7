/*
 * Shows one tab of paged orders of a single type, loaded through the order presenter into a
 * RecyclerView with pull-to-refresh and paging when scrolled to the bottom. refresh and loadMore
 * set the page and call getData, and the list reply arrives in setOrders, which replaces or
 * extends mList, switches between the list and the empty-state animation, and re-enables paging
 * after a full page. Row buttons pass login, network and double-click checks first, and confirmed
 * cancel or refund requests reload the list through their success callbacks. The first load is
 * lazy and waits until the view is built and the tab is visible.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.model.po.PJOrderListPo;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.presenter.PJOrderPresenter;
import com.brivivan.sandlife.activity.view.activity.pj.PJTourOrderActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_MainActivity;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_OrderListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;
import com.brivivan.sandlife.activity.view.widget.refresh.MyPJOrderImg;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabItemFragment extends LazyFragment implements PJOrderContract.OrderListView, PJOrderContract.OrderRefundView {
    /**
     * Argument key for the order type; the view action sends the same string as an Intent extra
     * name.
     */
    private static final String PARAM_TYPE = "tydpe";
    /**
     * Rows shown by the adapter: cleared when page 1 arrives and extended by later pages.
     */
    private final List<PJOrderPo> mList = new ArrayList<>();
    private Activity mAct;
    private String mType;
    private View mView;
    private PJ_OrderListAdapter mAdapter;
    private String total_amount;
    private String order_id;
    private PJOrderContract.Presenter mPresenter;
    @BindView(R.id.layout_orderList_tab_pf)
    PtrFrameLayoutRefreshLayout pl_layout;
    @BindView(R.id.layout_orderList_tab_rv)
    RecyclerView rv_pj_order_list;
    //用于后台数据未加载时中间显示的动画
    private MyPJOrderImg myImg;
    /**
     * True only after a reply whose page was full or had null data, so reaching the bottom asks
     * for the next page; loadMore clears it before each request.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh = false;
    /**
     * One-based page sent to the presenter: refresh resets it to 1 and loadMore increments it.
     */
    private int page = 1;
    /**
     * Rows per page, also used as the RecyclerView's cached item-view count and as the full-page
     * threshold in setOrders.
     */
    private final int size = 10;
    /**
     * Set once the view is inflated and bound; lazyLoad does nothing until then.
     */
    private boolean isPrepared;
    private final boolean flag = false;
    /**
     * Set by the first non-null list reply, which stops lazyLoad from fetching again.
     */
    private boolean mHasLoadedOnce;
    private CustomDialog.Builder ibuilder;
    private OrderPresenter mOrderPresenter;


    /**
     * 创建实例
     *
     * @param type 订单类型
     */
    public static TabItemFragment newInstance(String type) {
        // The type goes into the arguments Bundle, so onCreate reads it back after the system
        // recreates the fragment.
        TabItemFragment fragment = new TabItemFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = getActivity();
        // Without arguments mType stays null, and getData passes null as the type.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString(PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in mView, so binding, presenter creation and listener
        // setup happen only on the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_item_layout, container, false);
            ButterKnife.bind(this, mView);
            //订单Presenter
            mPresenter = new PJOrderPresenter(mAct, this, this);
            // This flag must be set before any lazyLoad can fetch.
            isPrepared = true;
            init();

        }
        return mView;
    }

    //初始化
    private void init() {
        // 初始化RecyclerView和PCL
        initView();
        //动画
        myImg = new MyPJOrderImg(mView);
        // When the empty-state view asks for a refresh, the list reloads from page 1.
        myImg.setRefreshListener(new MyPJOrderImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    //RecyclerView和PCL
    private void initView() {
        rv_pj_order_list.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        // Keeps up to one page (10) of off-screen rows cached.
        rv_pj_order_list.setItemViewCacheSize(size);
        rv_pj_order_list.setHasFixedSize(false);
        mAdapter = new PJ_OrderListAdapter(mAct, mList);
        rv_pj_order_list.setAdapter(mAdapter);
        //按钮事件点击
        mAdapter.setOnItemClickListener(new PJ_OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PJOrderPo pjOrderPo, String type) {
                //用户登录状态及网络状态
                if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                    //双击判断
                    if (BaseActivity.isClickable(1000)) {
                        // type is the action string from the tapped row button. Values not listed
                        // here do nothing.
                        switch (type) {
                            //取消
                            case "cancel":
                                ibuilder = new CustomDialog.Builder(mAct);
                                ibuilder.setTitle(null);
                                //弹框修改提示语
                                ibuilder.setMessage("是否确定要取消该笔订单？");
                                ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Login is checked again when the user confirms. With no
                                        // current user, the login dialog opens and no cancel
                                        // request is sent.
                                        if (BaseActivity.getCurrentUser() != null) {
                                            mPresenter.getcanceOrders(pjOrderPo.getOrder_id());
                                        } else {
                                            BaseActivity.showLoginDialog(mAct);
                                        }
                                    }
                                });

                                ibuilder.setNegativeButton("取消", null);
                                ibuilder.createUpdate().show();
                                break;
                            //支付
                            case "pay":
                                // Pay copies the order's amount and id into fields and hands them
                                // to the host activity's pay method, which requires the host to be
                                // a PJTourOrderActivity.
                                if (pjOrderPo != null) {
                                    total_amount = pjOrderPo.getTotal_amount();
                                    order_id = pjOrderPo.getOrder_id();
                                    //跳转至PJTourOrderActivity的pay方法
                                    PJTourOrderActivity activity = (PJTourOrderActivity) getActivity();
                                    activity.pay(order_id, total_amount, 2);

                                }
                                break;
                            //查看
                            case "view":
                                if (pjOrderPo != null) {
                                    // Opens the order detail screen. The extra under the type key
                                    // carries the action string "view", not mType.
                                    Intent intent = new Intent(mAct, PJTourOrderActivity.class);
                                    intent.putExtra("detail", true);
                                    intent.putExtra("order_id", pjOrderPo.getOrder_id());
                                    intent.putExtra("tydpe", type);
                                    mAct.startActivity(intent);
                                }
                                break;
                            //兑换
                            case "exchange":
                                if (pjOrderPo != null) {
                                    // Exchange passes the order's ticket number to
                                    // PJ_MainActivity.
                                    PJ_MainActivity.actionStart(pjOrderPo.getOrderticketno());
                                }
                                break;
                            //退款
                            case "refund":
                                ibuilder = new CustomDialog.Builder(mAct);
                                ibuilder.setTitle(null);
                                //弹框修改提示语
                                ibuilder.setMessage("是否确认要将该笔订单申请退款");
                                ibuilder.setPositiveButton("确认退款", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // As with cancel, the refund request is sent only if a
                                        // user is still logged in when the user confirms.
                                        if (BaseActivity.getCurrentUser() != null) {
                                            mPresenter.getreshipOrders(pjOrderPo.getOrder_id());
                                        } else {
                                            BaseActivity.showLoginDialog(mAct);
                                        }

                                    }
                                });

                                ibuilder.setNegativeButton("取消", null);
                                ibuilder.createUpdate().show();

                                break;
                        }
                    }
                }
            }
        });
        //PCL_刷新
        pl_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新时执行的动作
                refresh();
            }
        });
        //RecyclerView滑动监听
        rv_pj_order_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动到底部时执行，加载更多的动作
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) && canLoadMore) {
                    loadMore();
                }
            }
        });
    }

    //刷新
    private void refresh() {
        //用户登录状态及网络状态
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            //隐藏动画
            myImg.hideImg();
            // Without a logged-in user or a network, refresh instead calls setOrders(null), which
            // only ends the pull-to-refresh spinner and leaves the list as it is.
            isRefresh = true;
            page = 1;
            getData();

        } else {
            setOrders(null);
        }
    }

    //加载更多
    private void loadMore() {
        //用户登录状态及网络状态
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            // Cleared before the request so that scroll events during loading don't advance page
            // again; setOrders sets it again from the reply.
            canLoadMore = false;
            page++;
            getData();
        } else {
            setOrders(null);
        }
    }

    /**
     * Requests page number page with size rows of mType.
     */
    private void getData() {

        //订单列表接口
        mPresenter.getOrders(page, size, mType, "list","");
    }

    //订单列表回调
    @Override
    public void setOrders(PJOrderListPo orders) {
        // A null reply, or a failed login or network check, leaves the list and the paging flags
        // unchanged.
        if (orders != null) {
            mHasLoadedOnce = true;
            // The whole reply is posted on the default EventBus for any subscribers.
            EventBus.getDefault().post(orders);
            List<PJOrderPo> datas = orders.getData();
            // With 10 rows the flag is true, so more pages may follow. With 7 rows or an empty
            // list it is false. With null data it is true.
            canLoadMore = datas == null || datas.size() >= size;
            // An empty page after page 1 keeps the rows already shown and only stops paging.
            if (datas == null || datas.size() == 0) {
                //列表无数据
                if (page == 1) {
                    mList.clear();
                    noOrder(datas);
                }

            } else {
                //列表有数据
                if (page == 1) {
                    // When page 1 has rows after an empty state, the list becomes visible again
                    // and the animation is hidden.
                    if (rv_pj_order_list.getVisibility() != View.VISIBLE) {
                        rv_pj_order_list.setVisibility(View.VISIBLE);
                        //影藏动画
                        myImg.hideImg();
                    }
                    mList.clear();
                }
                mList.addAll(datas);
                mAdapter.setData(mList);

            }
            // Runs for empty replies too, so a list cleared on page 1 also goes blank on screen.
            mAdapter.notifyDataSetChanged();
        }
        // Always ends the pull-to-refresh state, whatever the reply held.
        pl_layout.refreshComplete();
        isRefresh = false;

    }

    //列表无数据
    private void noOrder(List<PJOrderPo> datas) {
        // The empty animation replaces the list only on page 1 and only when the adapter reports
        // no items.
        if ((page == 1)) {
            if (mAdapter.getItemCount() == 0) {
                //显示动画,隐藏RV
                rv_pj_order_list.setVisibility(View.GONE);
                myImg.showImg();
            }
        }
    }

    //退款成功,刷新页面
    @Override
    public void setreshipOrders() {
        // A successful refund reloads from page 1 so the order's new status appears.
        refresh();
    }

    //取消订单成功,刷新页面
    @Override
    public void setcancelOrders() {

        // A successful cancel reloads from page 1 the same way.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while the host's current fragment is a PJOrderListFragment and
        // this tab is visible. The cast requires the host to be a PJTourOrderActivity.
        if (((PJTourOrderActivity) getActivity()).currentFragment instanceof PJOrderListFragment) {
            if (isVisible) {
                refresh();
            }
        }

    }

    @Override
    protected void lazyLoad() {
        // Fetches page 1 at most once: only after the view is prepared and the tab is visible, and
        // only until a reply has arrived. Later loads go through refresh and loadMore.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
    }
}
