/*
 * Category tab strip for the home page: a SmartTabLayout above a CustomViewpager, with one
 * HomeTabFragment per HomeFloorPo. setData fills mList and the fragment list, then installs a
 * fresh adapter. Calling setViewPager rebuilds the tabs through the custom provider, which reads
 * titles from mList. lastPos marks the selected tab, whose title is drawn bold. Page changes and
 * tab clicks move that bolding; page changes also reset the pager height, log analytics and select
 * the same tab on the optional indicatorFragment. loadMoreData forwards to the tab at lastPos.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页商品分类的Tab和ViewPager
 */
public class HomeShopTabFragment extends BaseFragment {

  private View mView;

  @BindView(R.id.tab_stl)
  ViewGroup viewGroup;

  @BindView(R.id.tab_viewpager)
  CustomViewpager viewPager;

  /**
   * Found inside the stl_icon_text layout that init inflates into viewGroup.
   */
  private SmartTabLayout smartTabLayout;
  private MyAdapter adapter;
  private final List<HomeFloorPo> mList = new ArrayList<>();
  private final List<Fragment> fragments = new ArrayList<>();

  private final int[] selectSet = {android.R.attr.state_selected, android.R.attr.state_enabled};
  private final int[] unSelectSet = {android.R.attr.state_enabled};

  /**
   * Each tab is the display width divided by 4.6, truncated: 1080 px gives 234 px, so about 4.6
   * tabs fit on screen. It is read when the fragment is constructed, so BaseActivity.myActivity
   * must already be set.
   */
  private final int width = (int) (Util.getDisplayWidth(BaseActivity.myActivity) / 4.6f);

  /**
   * Index of the bold tab and of the page loadMoreData targets; setData resets it to 0.
   */
  private int lastPos = 0;

  public HomeIndicatorFragment indicatorFragment;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating, binding and the "first category opened by default" event all happen only on the
    // first call.
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_tab_shop, container, false);
      ButterKnife.bind(this, mView);
      init(inflater);
      Map<String, String> map = new HashMap<>();
      map.put("name", "首页商品分类第一个默认进入");
      MyProtocol.UMaccount("首页商品分类", map);
    }
    return mView;
  }


  private void init(LayoutInflater inflater) {
    // Must come before the findViewById below, which looks up the tab layout inside this inflated
    // view.
    viewGroup.addView(inflater.inflate(R.layout.stl_icon_text, viewGroup, false));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        viewPager.resetHeight(position);
        //更改title文字为加粗和不加粗
        if (lastPos != -1) {
          TextView oldTv = smartTabLayout.getTabAt(lastPos).findViewById(R.id.custom_tab_text);
          oldTv.getPaint().setFakeBoldText(false);
        }
        lastPos = position;

        TextView newTv = smartTabLayout.getTabAt(lastPos).findViewById(R.id.custom_tab_text);
        newTv.getPaint().setFakeBoldText(true);

        Map<String, String> map = new HashMap<>();
        map.put("name", newTv.getText().toString());
        MyProtocol.UMaccount("首页商品分类", map);
        // Uses the same index on the indicator's tabs, which setData fills from the same floor
        // list.
        if(indicatorFragment!=null){
          indicatorFragment.tabLayout.getTabAt(position).select(); //同步选中顶部指示条
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    smartTabLayout = viewGroup.findViewById(R.id.viewpagertab1);
    smartTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
    smartTabLayout.setHorizontalScrollBarEnabled(false);
    setup(smartTabLayout);

    // Applies the same bolding at click time; it does not log or sync the indicator.
    smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
      @Override
      public void onTabClicked(int position) {
        if (lastPos != -1) {
          TextView oldTv = smartTabLayout.getTabAt(lastPos).findViewById(R.id.custom_tab_text);
          oldTv.getPaint().setFakeBoldText(false);
        }
        lastPos = position;
        TextView newTv = smartTabLayout.getTabAt(lastPos).findViewById(R.id.custom_tab_text);
        newTv.getPaint().setFakeBoldText(true);
      }
    });

    // The first adapter is empty, since fragments holds nothing until setData runs.
    adapter = new MyAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
    smartTabLayout.setViewPager(viewPager);
  }

  /**
   * mData must not be null, because addAll is called on it.
   */
  @SuppressWarnings("ConstantConditions")
  public void setData(List<HomeFloorPo> mData) {
    mList.clear();
    mList.addAll(mData);
    if (fragments != null) {
      fragments.removeAll(fragments);
    }
    fragments.clear();
    // The pager sees a count of 0 before the new fragments are added.
    adapter.notifyDataSetChanged();
    for (int i = 0; i < mData.size(); i++) {
      HomeFloorPo data = mData.get(i);
      HomeTabFragment tab = new HomeTabFragment();
      // Each tab gets the shared pager, its index and its floor data.
      tab.setData(viewPager, i, data);
      fragments.add(tab);
    }
    // A new adapter plus setViewPager rebuilds every tab from mList with tab 0 bold, which matches
    // lastPos 0.
    lastPos = 0;
    adapter = new MyAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
    smartTabLayout.setViewPager(viewPager);
    //同步首页指示条标题
    if(indicatorFragment==null) return;
    indicatorFragment.setData(mData);
  }

  /**
   * This relies on lastPos being a valid index into the current fragments; setData resets it to
   * the first floor.
   */
  public void loadMoreData() {
    ((HomeTabFragment) adapter.getItem(lastPos)).loadMoreData();
  }

  /**
   * Must run before setViewPager, because the provider is only used when the tabs are built. It
   * reads mList at each position, so mList must have at least as many entries as the adapter has
   * pages.
   */
  public void setup(SmartTabLayout tabLayout) {
    final LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
    tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
      @Override
      public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
        View tab = inflater.inflate(R.layout.custom_two_text, container, false);
        Util.setViewSize(tab, width);
        TextView titleView = tab.findViewById(R.id.custom_tab_text);
        TextView subTitleView = tab.findViewById(R.id.custom_tab_text2);
        titleView.getPaint().setFakeBoldText(position == 0);
        HomeFloorPo data = mList.get(position);
        titleView.setText(data.getCat_name());
        subTitleView.setText(data.getSub_title());
        return tab;
      }
    });
  }

  /**
   * getItem returns the stored instances themselves, which is why loadMoreData can cast the result
   * to HomeTabFragment.
   */
  private class MyAdapter extends FragmentStatePagerAdapter {

    private MyAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

  }
}
