/*
 * Builds the mall home page: a toolbar, a banner child fragment, a recommendation child fragment
 * and a list of category floors, each floor holding a goods grid, with pull-to-refresh.
 * onCreateView inflates once, then init sets up the toolbar, adds the child fragments, attaches
 * the floor adapter and requests home data and the cart count from SandMallPresenter. The
 * presenter answers through the HomeView and CartView methods, which forward banners and the cart
 * count to the banner fragment, show or hide recommendations and replace the floor list. A pull
 * starts a new request at most once per 1.5 seconds, and mHandler then ends the refresh indicator.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.contract.SandMallContract;
import com.brivivan.sandlife.activity.model.po.sandmall.BannerPo;
import com.brivivan.sandlife.activity.model.po.sandmall.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.sandmall.RecommendPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallPresenter;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.sandmall.HomeCommonAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 网商首页
 */

public class SandMallHomeFragment extends BaseFragment implements SandMallContract.HomeView,
        SandMallContract.CartView {
    @BindView(R.id.refresh_layout_home)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.lv_home)
    ListView mHomelv;
    @BindView(R.id.sv_home)
    ScrollView mHomeSv;
    @BindView(R.id.fl_home_banner)
    FrameLayout mHomeBannerFl;
    @BindView(R.id.fl_home_recommend)
    FrameLayout mHomeRecommendFl;


    private View mView;
    private Activity mAct;
    private BannerFragment mBannerFragment;
    private RecommendFragment mRecommendFragment;
    /**
     * Replaced with a fresh list in initParams; the adapter reads this field directly on every
     * call, so it must stay non-null.
     */
    private List<HomeFloorPo> mHomeFloorPoList = new ArrayList<>();
    private MyAdapter mAdapter;

    /**
     * True while no pull refresh is in progress; cleared in onRefreshBegin and set again by
     * mHandler.
     */
    private boolean isComplete = true;

    private SandMallPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_sandmall_home, container, false);
            ButterKnife.bind(this, mView);

            init();
        }
        return mView;
    }

    private void init() {
        mAct = getActivity();

        initToolBar();

        initParams();

        initAction();

    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("杉德自营");
        View rightRefreshIB = mView.findViewById(R.id.toolbar_right_mall_IB);
        rightRefreshIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the right toolbar button scrolls the home page back to its top.
                if (mHomeFloorPoList != null) {
                    mHomeSv.smoothScrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        FragmentManager fm = getChildFragmentManager();

        //轮播图
        mBannerFragment = new BannerFragment();
        // The banner is committed synchronously with commitNow, so it is attached before getData
        // below can deliver the cart count or banners to it; the recommendation transaction is
        // only scheduled.
        fm.beginTransaction().add(R.id.fl_home_banner, mBannerFragment).commitNowAllowingStateLoss();

        //推荐
        mRecommendFragment = new RecommendFragment();
        fm.beginTransaction().add(R.id.fl_home_recommend, mRecommendFragment).commitAllowingStateLoss();

        //楼层
        mHomeFloorPoList = new ArrayList<>();
        mAdapter = new MyAdapter();
        mHomelv.setAdapter(mAdapter);
        mHomelv.setFocusable(false);


        getData();

    }



    /**
     * 设置下拉刷新
     */
    private void initAction() {

        // Horizontal drags do not start a pull refresh, so horizontal gestures inside the page are
        // left alone.
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Example: a pull at 0 s requests data and clears isComplete; pulls before the
                // message arrives at 1.5 s start no request, and the indicator closes at 1.5 s
                // whether or not the data has arrived.
                if (isComplete) {
                    getData();
                    isComplete = false;
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                }
            }
        });

    }

    /**
     * 获取数据
     */
    private void getData() {
        // The presenter is created lazily on the first request and serves as both home and cart
        // callback target; onHiddenChanged relies on it having been created here.
        if (mPresenter == null) {
            mPresenter = new SandMallPresenter((SandMallContract.HomeView) this, (SandMallContract.CartView) this);
        }
        mPresenter.getHome();
        mPresenter.getCartNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            //如果回到本fragment,就去请求购物车信息
            mPresenter.getCartNum();
        }
    }

    @Override
    public void setCartNum(String cartNum) {
        // The cart count and banners are shown by the banner fragment, not by this fragment's own
        // views.
        mBannerFragment.setCartNum(cartNum);
    }

    @Override
    public void setBanner(List<BannerPo> list) {
        mBannerFragment.setData(list);
    }

    @Override
    public void setRecommend(List<RecommendPo> list) {
        if (list != null && list.size() > 0) {
            //有推荐信息才显示
            mHomeRecommendFl.setVisibility(View.VISIBLE);
            mRecommendFragment.setData(list);
        } else {
            mHomeRecommendFl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFloor(List<HomeFloorPo> list) {
        // A null or empty floor list is ignored, leaving the floors from the previous load on
        // screen.
        if (list != null && list.size() != 0) {
            mHomeFloorPoList.clear();
            mHomeFloorPoList.addAll(list);
            mAdapter.notifyDataSetChanged();

            // Runs after notifyDataSetChanged so the list height is computed from the new rows.
            Util.setListViewHeightBasedOnChildren(mHomelv);
        }
    }


    /**
     * Adapter over mHomeFloorPoList; po, adapter and holder are scratch fields overwritten by each
     * getView call, so the click listeners look the floor up by position instead of using them.
     */
    class MyAdapter extends BaseAdapter {
        HomeFloorPo po;
        HomeCommonAdapter adapter;

        Holder holder;

        @Override
        public int getCount() {
            return mHomeFloorPoList.size();
        }

        @Override
        public HomeFloorPo getItem(int position) {
            return mHomeFloorPoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the view tag: a new row gets a Holder stored as its tag,
            // and a reused row gets it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_sandmall_home, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            po = getItem(position);

            holder.tv_name.setText(po.getCat_name());
            // Each bind builds a new grid adapter from this floor's goods.
            adapter = new HomeCommonAdapter(po.getGoods());
            holder.gv_common.setAdapter(adapter);
            holder.gv_common.setFocusable(false);
            Util.setGridViewHeightBasedOnChildren(holder.gv_common);

            // The floor is looked up by position at click time, so it reflects the list as it is
            // then. Each goods entry must be a FloorItemPo or the cast the compiler inserts fails.
            holder.gv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    MyProtocol.UMaccount("sandmall_floor_detail");
                    SandMallProtol.startDetailFragment(getItem(position).getGoods().get(i).getGoods_id());
                }
            });

            // The "more" row opens the list screen for this floor's category, again resolving the
            // floor by position at click time.
            holder.rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyProtocol.UMaccount("sandmall_floor_all");
                    SandMallProtol.startListFragment(getItem(position).getCat_id(), "");
                }
            });

            return convertView;
        }

        class Holder {
            @BindView(R.id.rl_more)
            RelativeLayout rl_more;
            @BindView(R.id.tv_cate_name)
            TextView tv_name;
            @BindView(R.id.gv_common)
            GridView gv_common;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Created without a Looper, so it handles messages on the thread that constructs the fragment;
     * any message, whatever its what value, re-enables pull refresh and closes the indicator.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isComplete = true;
            mRefreshLayout.refreshComplete();
        }
    };
}
