/*
 * Shows a three-tab pager whose pages are MenuItemFragment instances, each given a "type"
 * argument, plus a search bar. onCreateView inflates, binds and runs initView only on the first
 * call, then returns the cached view. Selecting a tab sets the public static type field, reports a
 * name through MyProtocol.UMaccount and moves the pager to that page. The search bar hands off to
 * SlidingActivity.mainFragment unless BaseActivity.isNotLogin() returns true.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment {
    private View mView;
    /**
     * titles and fragments are parallel lists: entry i of each belongs to page i. getCount uses
     * titles.size(), so a title without a matching fragment would make getItem throw
     * IndexOutOfBoundsException.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int position;
    @BindView(R.id.layout_sn_search_rl)
    RelativeLayout rl_search;
    @BindView(R.id.fragment_menu_vp)
    ViewPager vp;
    @BindView(R.id.fragment_menu_tl)
    TabLayout tl;

    public final static String TYPE_JD = "jd";
    public final static String TYPE_SN = "sn";
    public final static String TYPE_TOTAL = "total";
    public final static String TYPE_ZY = "zy";
    /**
     * Static, so it is shared by every instance and outlives the fragment. It starts at TYPE_ZY to
     * match tab 0, and it holds the last tab chosen here.
     */
    public static String type = TYPE_ZY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Caching mView means a re-created view hierarchy reuses the first inflation, so binding
        // and listeners are never set twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView() {
        initSearch();
        titles.add("优选商品");
        titles.add("苏宁易购");
        titles.add("京东");
        // Both lists must be filled before the adapter below is set, because the adapter reads
        // them directly.
        initFragments();

        // getItem hands back the prebuilt instances instead of creating new ones. The child
        // fragment manager nests the pages inside this fragment.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

        });
        tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                // Position 0 maps to TYPE_ZY, 1 to TYPE_SN and anything else to TYPE_JD. With
                // three tabs, position 2 gives TYPE_JD, the same order as initFragments.
                if (position == 0) {
                    type = TYPE_ZY;
                    MyProtocol.UMaccount("menu_sandmall");
                } else if (1 == position) {
                    type = TYPE_SN;
                    MyProtocol.UMaccount("menu_sn");
                } else {
                    type = TYPE_JD;
                    MyProtocol.UMaccount("menu_jd");
                }
                // The false argument switches to the page without a scroll animation.
                vp.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tl.setupWithViewPager(vp);
        // A limit of 2 on three pages keeps every page alive, so switching tabs never rebuilds a
        // page.
        vp.setOffscreenPageLimit(2);
    }

    private void initSearch() {
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.isNotLogin()) {
                    return;
                }
                // Depends on the static SlidingActivity.mainFragment already being set, and always
                // passes TYPE_ZY rather than the current type.
                SlidingActivity.mainFragment.startMenuSearchFramentFromMenu(TYPE_ZY);
            }
        });
    }


    /**
     * Each bundle carries the page's type under the key "type", in the same order as titles: ZY,
     * SN, JD.
     */
    private void initFragments() {
        MenuItemFragment menuItemFragment1 = new MenuItemFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", TYPE_ZY);
        menuItemFragment1.setArguments(bundle1);
        fragments.add(menuItemFragment1);

        MenuItemFragment menuItemFragment2 = new MenuItemFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", TYPE_SN);
        menuItemFragment2.setArguments(bundle2);
        fragments.add(menuItemFragment2);

        MenuItemFragment menuItemFragment3 = new MenuItemFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", TYPE_JD);
        menuItemFragment3.setArguments(bundle3);
        fragments.add(menuItemFragment3);
    }
}
