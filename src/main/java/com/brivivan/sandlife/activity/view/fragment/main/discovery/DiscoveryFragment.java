/*
 * Shows three child pages (special, promotion, zone) in a ViewPager under a three-tab strip.
 * Tapping a tab and swiping both go through showTab, which restyles the tabs and moves the pager,
 * so the highlighted tab and the visible page stay matched. The page fragments are created once in
 * initParam, stored in mFragments, and served by a FragmentPagerAdapter on the child fragment
 * manager.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面
 */
public class DiscoveryFragment extends BaseFragment {

    /**
     * Cached so the layout and pages are built only on the first onCreateView.
     */
    private View mView;

    @BindView(R.id.tv_special)
    TextView mSpecialTv;
    @BindView(R.id.view_special)
    View mSpecialView;
    @BindView(R.id.tv_promotion)
    TextView mPromotionTv;
    @BindView(R.id.view_promotion)
    View mPromotionView;
    @BindView(R.id.tv_zone)
    TextView mZoneTv;
    @BindView(R.id.view_zone)
    View mZoneView;
    @BindView(R.id.vp_discovery)
    ViewPager mDiscoveryVp;

    /**
     * Child fragment manager, so the pages are owned by this fragment rather than by the activity;
     * assigned in initParam before initAction builds the adapter.
     */
    public FragmentManager mManager;
    /**
     * These tab constants double as page indices, so their values must match the order of
     * mFragments.
     */
    private final int CHOOSE_SPECIAL = 0;
    private final int CHOOSE_PROMOTION = 1;
    private final int CHOOSE_ZONE = 2;

    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_discovery, container, false);
            ButterKnife.bind(this, mView);

            // initParam must run first because the adapter in initAction needs mManager and the
            // filled page list.
            initParam();
            initAction();
        }

        return mView;
    }

    /**
     * 获取FragmentManager并创建各子页面
     */
    private void initParam() {
        mManager = getChildFragmentManager();
        SpecialFragment specialfg = new SpecialFragment();
        PromotionFragment promotionfg = new PromotionFragment();
        ZoneFragment zonefg = new ZoneFragment();
        mFragments.add(specialfg);
        mFragments.add(promotionfg);
        mFragments.add(zonefg);

        // Styles the first tab as selected; the pager shows page 0 by default once its adapter is
        // set.
        showTab(CHOOSE_SPECIAL);
    }


    private void initAction() {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(mManager) {
            @Override
            public Fragment getItem(int position) {
                // Always returns the prebuilt instance, so each page fragment is the same object
                // for the whole life of this fragment.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments != null ? mFragments.size() : 0;
            }
        };

        mDiscoveryVp.setAdapter(adapter);
        mDiscoveryVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * rl_discovery matches no case in the switch, so its clicks do nothing.
     */
    @OnClick({R.id.rl_discovery, R.id.ll_special, R.id.ll_promotion, R.id.ll_zone})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_special:
                showTab(CHOOSE_SPECIAL);
                break;
            case R.id.ll_promotion:
                showTab(CHOOSE_PROMOTION);
                break;
            case R.id.ll_zone:
                showTab(CHOOSE_ZONE);
                break;
        }
    }

    /**
     * Values other than 0, 1 and 2 change nothing.
     */
    private void showTab(int type) {
        switch (type) {
            case CHOOSE_SPECIAL:
                changeView(true, false, false);
                mDiscoveryVp.setCurrentItem(CHOOSE_SPECIAL);
                break;
            case CHOOSE_PROMOTION:
                changeView(false, true, false);
                mDiscoveryVp.setCurrentItem(CHOOSE_PROMOTION);
                break;
            case CHOOSE_ZONE:
                changeView(false, false, true);
                mDiscoveryVp.setCurrentItem(CHOOSE_ZONE);
                break;
        }
    }

    /**
     * The selected tab gets 20sp white text and a visible underline. The others get 16sp text in
     * bg_B2FFFFFF and an INVISIBLE underline, which keeps its space so the tabs do not shift. For
     * example, showTab(1) calls changeView(false, true, false).
     */
    private void changeView(boolean isSpecial, boolean isPromotion, boolean isZone) {
        mSpecialTv.setTextSize(isSpecial ? 20 : 16);
        mSpecialTv.setTextColor(isSpecial ? getResources().getColor(R.color.white) : getResources().getColor(R.color.bg_B2FFFFFF));
        mSpecialView.setVisibility(isSpecial ? View.VISIBLE : View.INVISIBLE);

        mPromotionTv.setTextSize(isPromotion ? 20 : 16);
        mPromotionTv.setTextColor(isPromotion ? getResources().getColor(R.color.white) : getResources().getColor(R.color.bg_B2FFFFFF));
        mPromotionView.setVisibility(isPromotion ? View.VISIBLE : View.INVISIBLE);

        mZoneTv.setTextSize(isZone ? 20 : 16);
        mZoneTv.setTextColor(isZone ? getResources().getColor(R.color.white) : getResources().getColor(R.color.bg_B2FFFFFF));
        mZoneView.setVisibility(isZone ? View.VISIBLE : View.INVISIBLE);
    }
}
