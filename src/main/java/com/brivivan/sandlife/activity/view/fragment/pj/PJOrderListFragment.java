/*
 * Builds the order-list screen once: a toolbar whose back goes to the host, and a pager of four
 * TabItemFragment pages, one for each status string in TYPES, under a TabLayout. The pager keeps
 * every page alive, and the tab row takes its labels from the adapter's titles.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.pj.PJTourOrderActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 购票订单列表: one TabItemFragment a status (all, unpaid, to exchange, finished) in a pager under a
 * tab row; each page loads when it is first shown.
 */
public class PJOrderListFragment extends BaseFragment {

    /** The status each page asks the order list for; "" is every status. */
    private static final String[] TYPES = {"", "nopay", "exchange", "finish"};
    /**
     * Tab labels, matched to TYPES by index. Both arrays must stay the same length, because
     * getPageTitle is asked for every position up to pages.length.
     */
    private static final String[] TITLES = {"全部", "待付款", "待兑换", "已完成"};

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pjorder_list, container, false);
            Toolbar toolbar = BaseActivity.getToolbar(getActivity(), mView);
            toolbar.setCenterText("购票订单列表");
            toolbar.hideLine();
            toolbar.getLeftBackLL().setOnClickListener(v -> back());

            final Fragment[] pages = new Fragment[TYPES.length];
            for (int i = 0; i < TYPES.length; i++) {
                pages[i] = TabItemFragment.newInstance(TYPES[i]);
            }
            ViewPager pager = mView.findViewById(R.id.vp_pj_order);
            // With four pages the limit is 3, so every page stays created and switching tabs never
            // rebuilds one.
            pager.setOffscreenPageLimit(TYPES.length - 1);
            pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pages[position];
                }

                @Override
                public int getCount() {
                    return pages.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return TITLES[position];
                }
            });
            TabLayout tabLayout = mView.findViewById(R.id.tab_pj_order);
            // Creates one tab per adapter page, labelled by getPageTitle, and keeps the tab
            // selection and the pager position in step.
            tabLayout.setupWithViewPager(pager);
        }
        return mView;
    }

    /**
     * Casts the host to PJTourOrderActivity, so this screen works only inside that activity.
     */
    @Override
    public void back() {
        ((PJTourOrderActivity) getActivity()).back();
    }
}
