package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.PJ_ExchangeFragment;
import com.brivivan.sandlife.activity.view.fragment.pj.PJ_TicketsFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 浦江游览: two tabs, buying tickets (PJ_TicketsFragment) and exchanging a code for a sailing
 * (PJ_ExchangeFragment). The exchange tab's port switcher is repeated pinned at the top of the page
 * once its results scroll under it.
 */
public class PJ_MainActivity extends BaseActivity {

    private static final String PARAM_EXCHANGE_CODE = "exchange_code";

    /**
     * Static: each page registers its view here (setObjectForPosition) so the pager takes the
     * height of the page shown.
     */
    public static CustomViewpager mViewPager;

    private final PJ_TicketsFragment mTicketsFragment = new PJ_TicketsFragment();
    private final PJ_ExchangeFragment mExchangeFragment = new PJ_ExchangeFragment();
    private NestedScrollView mScrollView;
    private View mMainPortView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pj_main);
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold("浦江游览");
        toolbar.hideLine();

        mScrollView = findViewById(R.id.sv_pj_main);
        mMainPortView = findViewById(R.id.ll_pj_main_port);
        mViewPager = findViewById(R.id.vp_pj_main);
        // The pinned switcher is handed over before any exchange result can arrive.
        mExchangeFragment.setMainSwitchView(mMainPortView);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? mTicketsFragment : mExchangeFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "购票" : "兑换";
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each tab has its own height, so the pager is sized to the selected page. The
                // pinned switcher is then rechecked, since only page 1 shows it.
                mViewPager.resetHeight(position);
                showMainPort();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_pj_main);
        tabLayout.setupWithViewPager(mViewPager);
        // Scrolling moves the results relative to the top, so the pinned switcher is rechecked on
        // every scroll.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> showMainPort());

        // A launch that carries an exchange code opens straight on the exchange tab.
        showExchange(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showExchange(intent);
    }

    /**
     * An exchange code handed in opens the exchange tab and searches it.
     */
    private void showExchange(Intent intent) {
        String code = intent.getStringExtra(PARAM_EXCHANGE_CODE);
        if (StringUtil.isNotBlank(code)) {
            // resetHeight is also called directly, because onPageSelected does not fire when tab 1
            // is already current.
            mViewPager.setCurrentItem(1);
            mViewPager.resetHeight(1);
            mExchangeFragment.actionStart(code);
        }
    }

    /**
     * The pinned switcher shows on the exchange tab while its results reach the top of the page.
     */
    private void showMainPort() {
        boolean show = false;
        // ll_result is null until the exchange fragment has made its view.
        if (mViewPager.getCurrentItem() == 1 && mExchangeFragment.ll_result != null
                && mExchangeFragment.ll_result.getVisibility() == View.VISIBLE) {
            int[] result = new int[2];
            int[] top = new int[2];
            mExchangeFragment.ll_result.getLocationOnScreen(result);
            mScrollView.getLocationOnScreen(top);
            // Screen tops are compared. With the results at y=300 and the scroll view at y=320,
            // the switcher shows; at y=340 it hides.
            show = result[1] <= top[1];
        }
        mMainPortView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * myActivity is the starting context. A blank code opens the activity or brings it forward
     * without changing the tab.
     */
    public static void actionStart(String exchangeCode) {
        Intent intent = new Intent(myActivity, PJ_MainActivity.class);
        intent.putExtra(PARAM_EXCHANGE_CODE, exchangeCode);
        myActivity.startActivity(intent);
    }
}
