/*
 * Shows promotion banners in a RecyclerView inside a pull-to-refresh NestedScrollView. getData
 * asks a DiscoveryPresenter for banners, which come back through setBanner into the
 * PromotionAdapter. A pull calls getData again, and a Handler ends the refresh animation after a
 * fixed 300 ms, whenever the data arrive. Tapping a banner opens a zone goods list or a share web
 * page, depending on its link_type. Scrolling fades the background from transparent to light grey
 * over the first 150 px.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.DiscoveryContract;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialBannerPo;
import com.brivivan.sandlife.activity.presenter.DiscoveryPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.adapter.discovery.PromotionAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomHeader;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 发现页 - 推广
 */
public class PromotionFragment extends BaseFragment implements DiscoveryContract.BannerView {

    private View mView;
    @BindView(R.id.rv_promotion)
    RecyclerView mPromotionRv;
    private Activity mAct;
    private DiscoveryPresenter mPresenter;
    private PromotionAdapter mAdapter;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * True when no refresh cycle is pending; it blocks a second request until the Handler resets
     * it.
     */
    private boolean isComplete = true;

    /**
     * Any message resets the flag and closes the refresh header; the message's what value is not
     * checked.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isComplete = true;
            mRefreshLayout.refreshComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Layout, adapter and first request are set up only on the first onCreateView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_promotion, container, false);
            ButterKnife.bind(this, mView);

            init();
        }

        return mView;
    }

    private void init() {
        mAct = getActivity();

        // The adapter and click listener are set before getData, so arriving banners always have a
        // target.
        mPromotionRv.setLayoutManager(new LinearLayoutManager(mAct));
        mAdapter = new PromotionAdapter();
        mPromotionRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener());

        initAction();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // One presenter is created on first use and reused for later refreshes.
        if (mPresenter == null) {
            mPresenter = new DiscoveryPresenter(this);
        }

        mPresenter.getBanner();
    }

    private void initAction() {
        mRefreshLayout.disableWhenHorizontalMove(true);
        mRefreshLayout.setHeader(new CustomHeader(getContext()).showLogo(false).showArrow(false));
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulls are ignored while a cycle is active. For example, a second pull 100 ms
                // after the first is dropped, and the flag returns to true at 300 ms.
                if (isComplete) {
                    isComplete = false;

                    getData();

                    // The header closes on this fixed timer, not when setBanner runs.
                    mHandler.sendEmptyMessageDelayed(1, 300L);
                }
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 背景色渐变
                if (scrollY < 150) {
                    int alpha = scrollY * 255 / 150;
                    mScrollView.setBackgroundColor(Color.argb(alpha, 240, 240, 240));
                } else {
                    mScrollView.setBackgroundColor(getResources().getColor(R.color.bg_F0F0F0));
                }
            }
        });
    }

    @Override
    public void setBanner(List<SpecialBannerPo> banners) {
        // Closes any progress dialog once banners arrive.
        BaseActivity.dismissDialog();
        if (banners != null && banners.size() > 0) {
            mAdapter.setData(banners);
        }
        mAdapter.setData(banners);
    }


    class OnItemClickListener implements PromotionAdapter.OnItemClickListener {

        OnItemClickListener() {
        }

        @Override
        public void onItemClick(SpecialBannerPo po) {
            // Null items are ignored.
            if (po == null) {
                return;
            }

            String link_type = po.getLink_type();
            // link_type "0" opens the zone goods list, but only when specialzone_id is not blank.
            // "1" opens a share web page with the banner's link and title. Any other value does
            // nothing.
            if ("0".equals(link_type)) {
                String specialzone_id = po.getSpecialzone_id();
                String title = po.getTitle();

                if (StringUtil.isNotBlank(specialzone_id)) {
                    ZoneGoodListFragment.actionStart(specialzone_id, title);
                }
            } else if ("1".equals(link_type)) {
                String title = po.getTitle();
                String link = po.getLink();

                BaseActivity.startShareWebActivity(link, title);
            }
        }
    }
}
