/*
 * Shows the same two-line tabs in a SmartTabLayout attached to a ViewPager, bolding the tapped tab
 * and passing the selected page on to another fragment's pager. init installs the tab provider
 * from setup before any pager is attached, since SmartTabLayout builds tab views when setViewPager
 * runs. setData copies the floors into mList first and then attaches the pager, so the provider
 * reads each tab's texts from mList by position.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

public class HomeIndicatorFragments extends BaseFragment {
    @BindView(R.id.viewpagertab1)
    SmartTabLayout smartTabLayout;
    private View mView;
    HomeShopTabFragment tabFragment;
    /**
     * Indexed by tab position; it must hold an entry for every page of the attached pager's
     * adapter.
     */
    List<HomeFloorPo> mList = new ArrayList<>();
    /**
     * Display width over five with integer division, so a 1080-pixel screen gives 216 pixels and
     * five tabs across.
     */
    private final int width = (Util.getDisplayWidth(BaseActivity.myActivity) / 5);
    /**
     * Index of the tab whose main text is bold; it starts at 0 because the provider bolds tab 0.
     */
    private int lastPos = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_indicator, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }


    private void init() {
        smartTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        smartTabLayout.setHorizontalScrollBarEnabled(false);

        setup(smartTabLayout);
        //选中监听
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // The previous tab is unbolded before the tapped one is bolded, so only one tab is
                // bold after a tap.
                if (lastPos != -1) {
                    View tabView1 = smartTabLayout.getTabAt(lastPos);
                    TextView customText1 = (TextView) tabView1.findViewById(R.id.custom_tab_text);
                    customText1.getPaint().setFakeBoldText(false);
                }
                lastPos = position;
                View tabView = smartTabLayout.getTabAt(lastPos);
                TextView customText = (TextView) tabView.findViewById(R.id.custom_tab_text);
                customText.getPaint().setFakeBoldText(true);
            }
        });

        //绑定ViewPage
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabFragment.viewPager on the same index as the attached pager; until
                // tabFragment is assigned, page changes are not forwarded.
                if (tabFragment == null) {
                    return;
                }
                tabFragment.viewPager.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(CustomViewpager viewpager, List<HomeFloorPo> data) {
        mList.clear();
        mList.addAll(data);
        // Reset to 0 because the rebuilt tabs start with only tab 0 bold.
        lastPos = 0;
        smartTabLayout.setViewPager(viewpager);
    }


    public void setup(SmartTabLayout pager) {
        final LayoutInflater inflater = LayoutInflater.from(pager.getContext());
        pager.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Inflated against the container without attaching, so the tab gets layout
                // parameters suited to the tab strip before its width is set.
                View tabView = inflater.inflate(R.layout.custom_two_text, container, false);
                Util.setViewSize(tabView, width);
                TextView customText = (TextView) tabView.findViewById(R.id.custom_tab_text);
                TextView customText2 = (TextView) tabView.findViewById(R.id.custom_tab_text2);
                customText.getPaint().setFakeBoldText(position == 0 ? true : false);
                // Throws IndexOutOfBoundsException if the adapter has more pages than mList has
                // entries.
                HomeFloorPo model = mList.get(position);
                customText.setText(model.getCat_name());
                customText2.setText(model.getSub_title());
                return tabView;
            }
        });
    }
}
