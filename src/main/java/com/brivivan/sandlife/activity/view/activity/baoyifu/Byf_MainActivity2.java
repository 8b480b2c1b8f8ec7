/*
 * Shows three tabs of ByfTabFragment pages, one per type code, and handles payment results for
 * orders. The order id comes from the static ByfTabFragment.mOrderId, which onResume and sucResult
 * read. When a page is selected or the window regains focus, reAlign asks every tab fragment to
 * recompute its height, and page changes also hide the keyboard. Other classes can reach the pager
 * through the static vp field.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.byfu.ByfTabFragment;

import java.util.ArrayList;
import java.util.List;

public class Byf_MainActivity2 extends BaseActivity implements PayresultContract {

    @BindView(R.id.fragment_byf_indicator_tl)
    TabLayout mTabLayout;

    private final List<ByfTabFragment> mList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Static, and set from findViewById in initVp rather than by ButterKnife.
     */
    public static ViewPager vp;

    private final String CP_NORMAL = "241"; //普通型cp号
    private final String CP_SHOP = "287";   //商超型cp号
    private final String CP_PLUS = "286";   //普通型plus cp号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_byf_main2);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initToolBar();
        initVp();
    }

    private void initVp() {
        vp = findViewById(R.id.activity_byf_vp);

        //通用型
        ByfTabFragment tab1 = ByfTabFragment.newInstance(CP_NORMAL, 0);
        // Each fragment gets its type code and its tab index 0, 1 or 2; list order must match
        // mTabTitles.
        mList.add(tab1);
        //商超型
        ByfTabFragment tab2 = ByfTabFragment.newInstance(CP_SHOP, 1);
        mList.add(tab2);
        //通用型plus型
        ByfTabFragment tab3 = ByfTabFragment.newInstance(CP_PLUS, 2);
        mList.add(tab3);

        // A limit of 3 keeps all three pages created, so reAlign can call computeHeight on each of
        // them.
        vp.setOffscreenPageLimit(3);
        final List<String> mTabTitles = new ArrayList<>();
        mTabTitles.add("全商户型");
        mTabTitles.add("商超专用型");
        mTabTitles.add("全商户Plus型");

        adapter = new MyAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // This adapter supplies the page titles that setupWithViewPager turns into tab labels.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        });
        // Creates one tab per page from the adapter titles and keeps tab and page selection in
        // sync.
        mTabLayout.setupWithViewPager(vp);

        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            int oldPositon = 0;

            @Override
            public void onPageSelected(int position) {
                // Recomputes all tab heights on each switch, then hides the keyboard so it does
                // not stay open over the new page.
                reAlign();
                QsUtil.hidKeyboard(myActivity);
                oldPositon = position;
            }
        });


    }

    private void initToolBar() {
        // The back arrow finishes this activity.
        BaseActivity.getToolbar(this).setCenterTextBold("宝易付")
                .hideLine()

                .getLeftBackLL().setOnClickListener(view -> finish());
    }

    /**
     * Expects at least two fragments in mList, and initVp always adds three; the third is only
     * handled when the list holds three.
     */
    private void reAlign() {
        mList.get(0).computeHeight();
        mList.get(1).computeHeight();
        if (mList.size() == 3) {
            mList.get(2).computeHeight();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained, so heights are computed again once the window is shown.
        if (hasFocus) {
            reAlign();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order id comes from the static ByfTabFragment.mOrderId rather than from this
        // activity.
        PayService.payresult(this, ByfTabFragment.mOrderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        // This activity does not finish here.
        Byf_PaySuccessActivity.actionStart(ByfTabFragment.mOrderId);
    }

    @Override
    public void failResult() {
        BaseActivity.showTipDialog("支付失败，请重试", "确定");
    }

    /**
     * Pager adapter over mList with no page titles.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
