/*
 * Shows a two-column grid of one seller's goods, filtered by a price range picked from tabs.
 * Pull-to-refresh reloads the list, and scrolling to the bottom loads the next page. The range,
 * the seller id and the page number feed getData, which asks SandMallPresenter for one page. The
 * presenter answers through setList, which replaces the list after a refresh or appends to it
 * after a load more, and decides whether another page may be requested. The seller id comes from
 * the fragment arguments, read at setup and again each time the fragment is shown.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.contract.SandMallContract;
import com.brivivan.sandlife.activity.model.po.sandmall.MakeUpGoodPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.adapter.sandmall.MakeUpGoodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑单专区Fragment
 */

public class MakeUpOrderFragment extends BaseFragment implements SandMallContract.MakeUpOrderView {

    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.tablayout_range)
    TabLayout mRangeTabLayout;
    @BindView(R.id.rv_goods)
    RecyclerView mGoodsRv;

    /**
     * Inflated and bound once; later onCreateView calls return this same view without rebinding or
     * running init again.
     */
    private View mView;
    private Activity mAct;

    /**
     * Holds the selected tab's position, so the order of the constants below must match the order
     * of the tabs.
     */
    private int mRangeType = RANGE_0_20;
    private static final int RANGE_0_20 = 0;
    private static final int RANGE_20_40 = 1;
    private static final int RANGE_40_60 = 2;
    private static final int RANGE_60_80 = 3;
    private static final int RANGE_80_MAX = 4;

    /**
     * Final and never null; the same list is handed to the adapter on every setList.
     */
    private final List<MakeUpGoodPo> mGoodsList = new ArrayList<>();
    private MakeUpGoodAdapter mAdapter;
    private SandMallPresenter mPresenter;
    /**
     * Stays empty until the arguments supply a seller id that is not blank.
     */
    private String mSellerId = "";

    /**
     * Page numbers start at 1; refresh resets the page and loadMore increments it.
     */
    private int mPage = 1;
    private boolean mCanLoadMore = false;
    private boolean mCanRefresh = true;
    /**
     * True from refresh() until setList runs, and tells setList to clear the old items.
     */
    private boolean isRefresh = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_make_up_order, container, false);
            ButterKnife.bind(this,mView);
            init();
        }
        return mView;
    }

    private void init() {
        this.mAct = getActivity();
        initToolbar();
        // The order matters: initParams creates the adapter that initAction gives a click
        // listener. initParams also ends in getFrom, which may call refresh and set isRefresh
        // before the sample check below.
        initParams();
        initAction();
        /*用例*/
        List<MakeUpGoodPo> sampleList = new ArrayList<>();
        // Items alternate between two image urls by even and odd index. The price is built as
        // text, so i = 3 gives "30.22".
        for (int i = 0; i < 10; i++) {
            String url = "";
            if (i % 2 == 0) {
                url = "http://pic.baike.soso.com/p/20090711.jpg";
            } else {
                url = "http://pic.baike.soso.com/p/20090711/20090711100446-226055609.jpg";
            }
            sampleList.add(new MakeUpGoodPo("", "", "商品名称" + i, i + "0.22", url));
        }
        // Only when no seller's goods were asked for (isRefresh still false) do the ten sample
        // items fill the list; a total of 9 against page 1 enables load more. A seller's goods,
        // once they arrive, replace the list instead.
        if (!isRefresh) {
            setList(sampleList, 9);
        }

    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity,mView);
        toolbar.setCenterText("凑单专区");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_D8D8D8));
        // The back arrow calls back(), which needs the host to be a SandMallActivity.
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }


    private void initParams() {
        if (mPresenter == null) {
            // Created only once, so a later initParams call keeps the existing presenter.
            mPresenter = new SandMallPresenter(this);
        }
        mAdapter = new MakeUpGoodAdapter(BaseActivity.myActivity);
        mGoodsRv.setLayoutManager(new WrapContentGridLayoutManager(BaseActivity.myActivity, 2));
        mGoodsRv.setAdapter(mAdapter);

        // Runs last, because it scrolls mGoodsRv and may start a request through the presenter,
        // and both must already be set up.
        getFrom();
    }

    private void initAction() {
        mRangeTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the range type. For example, tab 2 is
                // RANGE_40_60, which requests min 40 and max 60. refresh() then restarts at page
                // 1.
                mRangeType = tab.getPosition();
                Log.d("LYJTECH", "onTabSelected  : " + mRangeType);
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulls start a request only while mCanRefresh is true, and setList sets it back
                // to true.
                if (mCanRefresh) {
                    refresh();
                }
            }
        });

        mGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when extent plus offset reaches the range. For example, a
                // range of 2000 with an extent of 800 and an offset of 1200 triggers a load.
                // onScrolled fires often, but loadMore clears mCanLoadMore, so only one request
                // goes out until setList answers.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (mCanLoadMore) {
                        loadMore();
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new MakeUpGoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MakeUpGoodPo po) {
                // When checkUser returns false nothing happens. Otherwise an empty list ends the
                // click, and a non-empty one opens the detail screen for that item's goods id.
                if (!BaseActivity.checkUser(BaseActivity.myActivity)) {}
                else if (mGoodsList == null || mGoodsList.size() == 0)
                    return;
                else SandMallProtol.startDetailFragment(po.getGoods_id());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
        }
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Scrolls to the top whenever there are arguments, even if no request follows.
            mGoodsRv.scrollToPosition(0);
            String sellerId = "";
            if (bundle.containsKey("seller_id")) {
                sellerId = bundle.getString("seller_id");
            }

            // A missing or blank seller id sends no request and keeps the previous seller and
            // list.
            if (StringUtil.isNotBlank(sellerId)) {
                mSellerId = sellerId;
                refresh();
            }
        }
    }

    private void getData(){
        // Unknown range types fall back to the 0-20 range
        String min = "0";
        String max = "20";
        switch (mRangeType) {
            case RANGE_0_20:
                min = "0";
                max = "20";
                break;
            case RANGE_20_40:
                min = "20";
                max = "40";
                break;
            case RANGE_40_60:
                min = "40";
                max = "60";
                break;
            case RANGE_60_80:
                min = "60";
                max = "80";
                break;
            case RANGE_80_MAX:
                min = "80";
                max = "100";
                break;
            default:
                break;
        }
        ToastUtil.showToast(BaseActivity.myActivity,"min: "+min+"--max: "+max);
        // Range bounds and page are all passed to the presenter as strings.
        mPresenter.getMakeUpGoodList(mSellerId,min,max,mPage+"");
    }

    private void refresh() {
        isRefresh = true;
        mPage = 1;
        getData();
    }

    private void loadMore() {
        // Without a network this returns before the page or the flag change, so the next scroll to
        // the bottom can try again.
        if(!BaseActivity.checkNetWork(mAct)){
            return;
        }
        // Cleared first so repeated scroll events don't request the same page twice.
        mCanLoadMore = false;
        mPage++;
        getData();
    }



    @OnClick(R.id.scroll_top_btn)
    public void onViewClick(View view) {
        // scroll_top_btn is the only id handled here; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.scroll_top_btn:
                if (mGoodsList != null) {
                    mGoodsRv.scrollToPosition(0);
                }
        }
    }

    @Override
    public void setList(List<MakeUpGoodPo> goods, int total) {
        // total is compared with the page number, so it counts pages. With total 3, page 2 allows
        // another load and page 3 does not. A total of 0 always stops loading.
        mCanLoadMore = total != 0 && total > mPage;
        // Clears only after a refresh; later pages are added to the end.
        if (isRefresh)
            mGoodsList.clear();

        if (goods != null)
            mGoodsList.addAll(goods);
        // Ends the pull-to-refresh indicator whether the call came from a pull, a tab change or a
        // load more.
        mPtrLayout.refreshComplete();
        mAdapter.setData(mGoodsList);
        mAdapter.notifyDataSetChanged();
        mCanRefresh = true;
        // Reset so the next answer appends unless refresh() is called again.
        isRefresh = false;
    }

    @Override
    public void back() {
        ((SandMallActivity)mAct).back();
    }
}
