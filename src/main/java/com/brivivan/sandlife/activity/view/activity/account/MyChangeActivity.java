/*
 * Shows two fragment pages in a ViewPager under a tab bar and opens on the tab index passed in the
 * "pos" extra. actionStart builds that intent and starts the activity from the shared myActivity.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.user.ChangeFragment;
import com.brivivan.sandlife.activity.view.fragment.user.OblaLorManageFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class MyChangeActivity extends BaseActivity {

    /**
     * Parallel to mTabTitles: title i labels fragment i, so adding a fragment without a title at
     * the same index makes getPageTitle throw.
     */
    private List<Fragment> mOrderFragments;
    private List<String> mTabTitles;
    @BindView(R.id.order_type_tab)
    TabLayout mOrderTypeTab;
    @BindView(R.id.order_vp)
    ViewPager mOrderVp;

    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change);
        ButterKnife.bind(this);
        // Defaults to the first tab when the extra is absent, and is read before initView uses it.
        pos = getIntent().getIntExtra("pos", 0);
        initToolBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mOrderFragments = new ArrayList<>();
        mOrderFragments.add(ChangeFragment.newInstance());
        mOrderFragments.add(OblaLorManageFragment.newInstance());

        mTabTitles = new ArrayList<>();
        mTabTitles.add("零钱");
        mTabTitles.add("杉德卡");
        mOrderVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mOrderFragments.get(position);
            }

            @Override
            public int getCount() {
                return mOrderFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        });

        // Tabs are built from the adapter's page titles, so the adapter must be set first; the
        // starting page is selected only after the tabs are linked.
        mOrderTypeTab.setupWithViewPager(mOrderVp);
        mOrderVp.setCurrentItem(pos);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("我的零钱");
        toolbar.hideLine();
    }

    /**
     * Static, so callers need no Context; it relies on the myActivity field inherited from
     * BaseActivity being set.
     */
    public static void actionStart(final int pos) {
        Intent intent = new Intent(myActivity, MyChangeActivity.class);
        intent.putExtra("pos", pos);
        myActivity.startActivity(intent);
    }

}
