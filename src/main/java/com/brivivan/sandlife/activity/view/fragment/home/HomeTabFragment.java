/*
 * Shows one home-page floor's goods in a two-column grid, loaded in pages of 20 through
 * HomeMenuPresenter. setData stores the view pager, tab index and floor, and onCreateView inflates
 * the layout once and creates the presenter. Whichever of the two runs last issues the page-1
 * query, so either call order triggers the first load. The presenter answers through
 * setHomeGoodList, which replaces or appends rows and advances pageNumber only after a full page.
 * Tapping a good opens its detail page with a source label chosen by the tab index.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.HomeMenuContract;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.home.HomeGoodPo;
import com.brivivan.sandlife.activity.presenter.HomeMenuPresenter;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.home.HomeGoodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGridView2;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页楼层商品-Fragment
 */

public class HomeTabFragment extends BaseFragment implements HomeMenuContract.View {
    //适配器
    private final HomeGoodAdapter floorAdapter = new HomeGoodAdapter();
    //数据
    private final List<HomeGoodPo> mList = new ArrayList<>();
    /**
     * Bound by ButterKnife inside onCreateView, so it is null before the first inflation.
     */
    @BindView(R.id.adapter_home_floor_item_rv)
    RecyclerView rv;
    //p层
    private HomeMenuPresenter homeMenuPresenter;
    //页码
    private int pageNumber = 1;
    /**
     * Cached so the layout is inflated, bound and initialised only once; later onCreateView calls
     * return this same view.
     */
    private View mView;
    private CustomViewpager viewPager;
    private int index;
    private HomeFloorPo homeFloorPo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_tab, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        // A new presenter is made on every onCreateView, replacing any presenter passed in through
        // setPresenter.
        homeMenuPresenter = new HomeMenuPresenter(this);
        pageNumber = 1;
        // The floor is null until setData has run; in that case setData issues the query itself
        // once this presenter exists.
        if (homeFloorPo != null) {
            homeMenuPresenter.queryHomeGoodList(homeFloorPo.getId(), pageNumber);
        }
        return mView;
    }

    private void init() {
        //初始化View
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(BaseActivity.myActivity, 2);
        rv.setLayoutManager(manager);

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 spare views of view type 0 for reuse.
        pool.setMaxRecycledViews(0, 10);
        rv.setRecycledViewPool(pool);

        rv.addItemDecoration(new ItemDecorationWithGridView2()
                .setLeft(10)
                .setBottom(10));
        rv.setAdapter(floorAdapter);
        manager.setSmoothScrollbarEnabled(false);
        manager.setAutoMeasureEnabled(false);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        // The page is registered with the pager only if setData ran before this first inflation.
        if (viewPager != null) {
            viewPager.setObjectForPosition(mView, index);
        }

        //点击item
        floorAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeGoodPo item = floorAdapter.getItem(position);

            // The goods id gets a "z:" prefix; index 0 sends the first label and any other index
            // sends the second.
            GoodDetailFragment.actionStart(
                    "z:" + item.getGoods_id(),
                    item.getName(),
                    index == 0 ? "首页杉德精选" : "首页瀑布流区");
        });
    }

    /**
     * A null floor is ignored and leaves the previous state. Before onCreateView the presenter is
     * null, so the query waits for onCreateView.
     */
    public void setData(CustomViewpager viewPager, int index, HomeFloorPo homeFloorPo) {
        Util.print("time 初始化" + System.currentTimeMillis());
        if (homeFloorPo == null) {
            return;
        }
        this.viewPager = viewPager;
        this.index = index;
        pageNumber = 1;
        mList.clear();
        this.homeFloorPo = homeFloorPo;
        if (homeMenuPresenter != null) {
            homeMenuPresenter.queryHomeGoodList(homeFloorPo.getId(), pageNumber);
        }
    }

    /**
     * Requests pageNumber, which setHomeGoodList has already moved past the last full page.
     */
    public void loadMoreData() {
        homeMenuPresenter.queryHomeGoodList(homeFloorPo.getId(), pageNumber);
    }

    //设置首页楼层商品数据
    @Override
    public void setHomeGoodList(List<HomeGoodPo> list) {
        Util.print("time 开始显示" + System.currentTimeMillis());
        // Ends the adapter's current load-more state before the new rows are applied.
        floorAdapter.getLoadMoreModule().loadMoreComplete();
        // Page 1 replaces the adapter's data; later pages are appended.
        if (pageNumber == 1) {
            floorAdapter.setNewInstance(list);
        } else {
            floorAdapter.addData(list);
        }
        // Example: page 1 returns 20 items, so pageNumber becomes 2 and loading more stays open.
        // If 7 items or null come back, loadMoreEnd is called and pageNumber stays the same.
        if (list != null && list.size() == 20) {
            //分页
            pageNumber++;
        } else {
            //加载更多结束
            floorAdapter.getLoadMoreModule().loadMoreEnd();
        }
        Util.print("time 显示结束" + System.currentTimeMillis());
    }

    @Override
    public void setPresenter(HomeMenuContract.Presenter presenter) {
        // The cast requires a HomeMenuPresenter; any other Presenter type throws
        // ClassCastException.
        homeMenuPresenter = (HomeMenuPresenter) presenter;
    }
}
