/*
 * Shows the signed-in user's mall orders as a pull-to-refresh, paged list and sends taps to
 * payment or to order detail. onCreateView inflates the layout once and wires up the toolbar, the
 * list, the adapter callbacks and the empty-state image. getData asks OrderPresenter for the
 * current page, and the presenter answers through setSDOrderList. The fields page, isRefresh and
 * canLoadMore are shared by refresh, loadMore and that callback: refresh resets page to 1 and
 * marks the next result as a replacement, while loadMore moves to the next page. Resuming, pulling
 * down, tapping the empty image and showing the fragment again each lead back to the first page.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrdersPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.adapter.sandmall.SDOrderListAdapter;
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

/**
 * Serves as the view side of OrderContract.SDOrderView; the presenter built in onCreateView is
 * given this instance and delivers results to setSDOrderList.
 */
public class SandMallOrderListFragment extends BaseFragment implements OrderContract.SDOrderView{

    /**
     * Root view kept across onCreateView calls, so the layout, bindings and first request happen
     * only once per fragment instance.
     */
    private View mView;
    private Activity mAct;

    @BindView(R.id.fragment_sd_orderlist_pfl)
    PtrClassicFrameLayout frameLayout;
    @BindView(R.id.sd_order_list)
    RecyclerView sd_order_list;

    private OrderPresenter mPresenter;
    private SDOrderListAdapter mAdapter;
    /**
     * Row list shared with the adapter; being final, it is only cleared and refilled, never
     * replaced.
     */
    private final List<SDOrdersPo> mList = new ArrayList<>();

    /**
     * 1-based page number sent with each request; setSDOrderList compares it with the reported
     * count to decide whether more pages exist.
     */
    private int page = 1;
    /**
     * loadMore clears this before requesting, so repeated bottom-of-list scrolls send no further
     * request until a result sets it again.
     */
    private boolean canLoadMore = false;
    /**
     * Set by refresh so that the next result replaces the rows; setSDOrderList resets it after
     * every result.
     */
    private boolean isRefresh = false;

    private MyImg myImg;

    /**
     * Order id and amount of the last row whose pay action was tapped, kept so goPayResult can
     * reuse them.
     */
    private String order_id;
    private String total_amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sand_mall_list_order, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            // The presenter receives this fragment as its view, so results come back through
            // setSDOrderList.
            mPresenter = new OrderPresenter(mAct, this);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only refreshes when SandMallActivity reports this fragment as the current one; the cast
        // requires the host to be a SandMallActivity.
        if(((SandMallActivity) getActivity()).currentFragment instanceof SandMallOrderListFragment){
            refresh();
        }

    }



    /**
     * Opens SandMallActivity on its pay-result screen for the last tapped order, and does nothing
     * unless the pay callback has set both order_id and total_amount.
     */
    public void goPayResult(boolean success){
        if (StringUtil.isBlank(order_id)) {
            return;
        }
        if (StringUtil.isBlank(total_amount)) {
            return;
        }
        Intent it = new Intent(mAct, SandMallActivity.class);
        it.putExtra("sd_payresult", true);
        it.putExtra("order_id", order_id);
        it.putExtra("total_amount", total_amount);
        it.putExtra("success",success);
        startActivity(it);
    }

    private void init(){
        initTitle();
        initView();
        getData();
        myImg = BaseActivity.getImg(mView);
        // The empty-state image also serves as a retry button, because tapping it runs refresh.
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void initTitle(){
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("订单列表");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SandMallActivity) mAct).back();
            }
        });
    }

    private void initView(){

        sd_order_list.setLayoutManager(new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.VERTICAL,false));
        sd_order_list.addItemDecoration(new SpacesItemDecoration(30));
        mAdapter = new SDOrderListAdapter(mAct,mList);
        sd_order_list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // A tapped pay action stores the order id and amount in fields before SandMallActivity.pay
        // is called with type 3.
        mAdapter.setparams(new SDOrderListAdapter.goPay() {
            @Override
            public void params(SDOrdersPo orderbean) {
                order_id = orderbean.getOrder_id();
                total_amount = orderbean.getTotal_amount();
                ((SandMallActivity)getActivity()).pay(order_id,total_amount,3);
            }
        });


        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refresh();
            }
        });

        sd_order_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Bottom detection: the visible extent plus the scroll offset reaching the total
                // range means the end is on screen; for example, an extent of 800 plus an offset
                // of 1200 is at least a range of 2000, so loading is triggered.
                if(recyclerView.computeVerticalScrollExtent()+recyclerView.computeVerticalScrollOffset()
                        >=recyclerView.computeVerticalScrollRange()){
                    //到达底部

                    if(canLoadMore){
                        loadMore();
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new SDOrderListAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(SDOrdersPo orderbean){

                // Opening the detail requires a signed-in user, and the intent is started from
                // BaseActivity.myActivity rather than from this fragment.
                if (!BaseActivity.checkUser(mAct)) {
                    return;
                }
                if (mList == null || mList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(BaseActivity.myActivity, SandMallActivity.class);
                intent.putExtra("orderdetail",true);
                intent.putExtra("order_id", orderbean.getOrder_id());
                BaseActivity.myActivity.startActivity(intent);
            }
        });
    }


    private void refresh(){
        // Without a user or network, the callback receives a null list, so the empty image
        // explains the state and no request is made.
        if(!BaseActivity.checkUser(BaseActivity.myActivity) || !BaseActivity.checkNetWork(BaseActivity.myActivity)){
            setSDOrderList(null,0);
            return;
        }
        myImg.hideImg();
        isRefresh = true;
        page = 1;
        getData();

    }

    private void loadMore(){
        // Uses the same guard as refresh; if the guard fails, page stays unchanged and the null
        // result leaves canLoadMore false.
        if(!BaseActivity.checkUser(BaseActivity.myActivity) || !BaseActivity.checkNetWork(BaseActivity.myActivity)){
            setSDOrderList(null,0);
            return;
        }
        // The page is incremented before the request, and getData asks for that page.
        canLoadMore = false;
        page ++;
        getData();
    }

    private void getData(){
        // The token comes from the current user, so this user check must come first; with no user,
        // nothing is sent.
        if(!BaseActivity.checkUser(BaseActivity.myActivity)){
            return;
        }
        BaseActivity.showProgressDialog();
        String url = "selfOrders";
        String job = "getOrders";
        String token = BaseActivity.getCurrentUser().getCode();
        mPresenter.OrderListResult(token,url,job,page);
    }

    @Override
    public void setSDOrderList(List<SDOrdersPo> list, int items) {
        // page is compared with items as a page total: with items 3, page 2 allows page 3 to load,
        // page 3 stops loading, and items 0 always stops it.
        canLoadMore = (items != 0 && items > page);

        if(list == null || list.size() == 0){
            // The list is swapped for the empty image only when the first page comes back empty
            // and the adapter shows nothing; an empty later page keeps the existing rows.
            if(page ==1 && mAdapter.getItemCount() ==0){
                sd_order_list.setVisibility(View.GONE);
                myImg.showImg();
                myImg.setImageView(R.mipmap.location_icon_emptyview);
                myImg.setBackground(R.color.bg_white);
                // A non-null empty list means there are no orders; a null list is checked against
                // the network to choose between the retry hint and the no-orders text.
                if (list!=null){
                    myImg.setText("还没有订单");
                }else {
                    if(!BaseActivity.checkNetWork(BaseActivity.myActivity)){
                        myImg.setText("网络开小差儿了，请点击重试");
                    }else {
                        myImg.setText("还没有订单");
                    }
                }
            }

        }else {
            if (page == 1) {
                if (sd_order_list.getVisibility() != View.VISIBLE){
                    sd_order_list.setVisibility(View.VISIBLE);
                    myImg.hideImg();
                }
            }
            // A refresh, or a first page (the one asked for on opening and the one asked for on
            // resuming may both come back), replaces the old rows; a later page is appended.
            if (isRefresh || page == 1) {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.setData(mList);
        }
        // Ends the pull-to-refresh animation after every result, whether empty or not.
        frameLayout.refreshComplete();
        mAdapter.notifyDataSetChanged();
        isRefresh = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The list is cleared and the page reset when the fragment is shown again. isRefresh
            // stays false, so the result that comes back is appended to the now-empty list.
            if (mAct != null && mList.size() != 0) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            page = 1;
            getData();
        }
    }
}
