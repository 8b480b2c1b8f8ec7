/*
 * Shows a horizontal TabLayout whose tabs each carry two lines of text from a HomeFloorPo, and
 * uses tab selection to move the page of another fragment's pager. onCreateView inflates and binds
 * the layout once, then init attaches the selection listener. setData rebuilds every tab, building
 * each custom view through getTabView at a shared fixed width. On selection the main text of the
 * chosen tab turns bold and the one left loses its bold, and once tabFragment is assigned from
 * outside, tabFragment.viewPager moves to the tab's index. setData needs onCreateView to have run
 * first, because tabLayout is only bound there.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.List;

public class HomeIndicatorFragment extends BaseFragment {
    @BindView(R.id.fragment_home_indicator_tl)
    TabLayout tabLayout;
    private View mView;
    HomeShopTabFragment tabFragment;
    /**
     * Tab width in pixels is the display width over 4.6, truncated, so a 1080-pixel screen gives
     * 234 and shows about four and a half tabs. It is evaluated when the fragment object is
     * constructed, reading BaseActivity.myActivity at that moment.
     */
    private final int width = (int) (Util.getDisplayWidth(BaseActivity.myActivity) / 4.6f);



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same view with its bindings,
        // listener and tabs intact instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_indicator, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }



    private void init() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //加粗
                View tabView = tab.getCustomView();
                // getCustomView is expected to be non-null here, which holds for tabs created by
                // setData since each gets a view from getTabView.
                TextView custom_tab_text = (TextView) tabView.findViewById(R.id.custom_tab_text);
                TextView custom_tab_text2 = (TextView) tabView.findViewById(R.id.custom_tab_text2);
                custom_tab_text.getPaint().setFakeBoldText(true);
                if (tabFragment == null) {
                    return;
                }
                // The tab index is used directly as the page index, so tabs and pages must be in
                // the same order.
                tabFragment.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //不加粗
                View tabView = tab.getCustomView();
                TextView custom_tab_text = (TextView) tabView.findViewById(R.id.custom_tab_text);
                TextView custom_tab_text2 = (TextView) tabView.findViewById(R.id.custom_tab_text2);
                custom_tab_text.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //加粗
                View tabView = tab.getCustomView();
                TextView custom_tab_text = (TextView) tabView.findViewById(R.id.custom_tab_text);
                TextView custom_tab_text2 = (TextView) tabView.findViewById(R.id.custom_tab_text2);
                // Tapping the already selected tab again leaves it bold only if it is the first
                // tab.
                custom_tab_text.getPaint().setFakeBoldText(tab.getPosition() == 0 ? true : false);
            }
        });
    }

    public void setData(List<HomeFloorPo> data) {
        // Clearing first lets setData be called again with new data without stacking duplicate
        // tabs; an empty list leaves the row empty.
        tabLayout.removeAllTabs();
        for (HomeFloorPo bean : data) {
        }
        for (int i = 0; i < data.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(getTabView(i,data.get(i)));
            // TabLayout selects the first tab added to an empty layout, so the first pass through
            // this loop fires onTabSelected for index 0.
            tabLayout.addTab(tab);
        }
    }

    //得到布局tab样式
    public View getTabView(int position,HomeFloorPo po) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_two_text, null);
        Util.setViewSize(view, width);
        TextView customText = (TextView) view.findViewById(R.id.custom_tab_text);
        TextView customText2 = (TextView) view.findViewById(R.id.custom_tab_text2);
        // Only index 0 starts bold, matching the tab that TabLayout selects on its own when the
        // list is rebuilt.
        customText.getPaint().setFakeBoldText(position==0?true:false);
        customText.setText(po.getCat_name());
        customText2.setText(po.getSub_title());
        return view;

    }

    /**
     * Takes the TabLayout's child at each index below the tab count, when present, as a
     * LinearLayout and draws the split drawable between its children, inset by 10 dp converted to
     * pixels.
     */
    private void setSplit() {
        Drawable drawable = ContextCompat.getDrawable(BaseActivity.myActivity, R.drawable.home_indicator_split);
        int padding = Util.dp2Px(BaseActivity.myActivity, 10.0f);
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(i);
            if (linearLayout != null) {
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(drawable);
                linearLayout.setDividerPadding(padding);
            }
        }
    }
}
