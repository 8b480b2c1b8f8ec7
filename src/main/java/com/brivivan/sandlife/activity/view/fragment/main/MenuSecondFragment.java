/*
 * Shows one category's sub-level page: a rounded image banner, a grid of recommended items and a
 * list of floors, with two horizontal tag strips that select floors. onCreateView builds the view
 * once, then setData reads the menu data and fills the banner, recommend and floor lists, init
 * wires the adapters and listeners to those lists, and initScroll links scrolling to tag
 * selection. The floor ListView sits inside the ScrollView and is stretched to its full height,
 * and each row's measured height goes into heightList. getPosition and getScrollHeight convert
 * between scroll offsets and floor indexes using running sums of those heights. The second strip
 * is a pinned copy that appears once the first has scrolled out of sight.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuBannerPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuFloorPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuRecommendItemPo;
import com.brivivan.sandlife.activity.util.DataUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.IndicatorUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuFloorAdapter;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuTagAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ZoneGoodListFragment;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类二楼、三楼
 */
public class MenuSecondFragment extends BaseFragment {
    /**
     * Cached root view; later onCreateView calls return it without inflating or reloading data
     * again.
     */
    private View mView;

    @BindView(R.id.fragment_menu_second_banner)
    Banner banner;
    /**
     * Kept parallel to mBanners: entry i is the image URL of mBanners entry i, so a banner click
     * position maps straight back to its data object.
     */
    private final List<String> mUrls = new ArrayList<>();              // banner
    private final List<NewMenuBannerPo> mBanners = new ArrayList<>();  // banner
    private final IndicatorUtil indicatorUtil = new IndicatorUtil();
    @BindView(R.id.fragment_menu_second_ll_point)
    LinearLayout ll_point;
    /**
     * Stays 0 until the Runnable posted in init reads ll_root's height after layout.
     */
    private int rootHeight;

    @BindView(R.id.fragment_menu_second_ll_banner)
    RelativeLayout ll_banner;

    /**
     * Corner radius in pixels for the banner images, converted from 10dp when the fragment is
     * constructed.
     */
    private final int mCorner = Util.dp2Px(BaseActivity.myActivity, 10);// 圆角

    @BindView(R.id.fragment_menu_second_ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.fragment_menu_second_gv_recommend)
    GridView gv_recommend;                                             //  推荐

    private final List<NewMenuRecommendItemPo> mRecommendItems = new ArrayList<>();  // 推荐
    private final RecommendAdapter mRecommendAdapter = new RecommendAdapter();         // 推荐
    @BindView(R.id.rv_menu_second_floor)
    RecyclerView rv_menu_second_floor;

    private final List<NewMenuFloorPo> mFloors = new ArrayList<>();    // 楼层
    /**
     * Tag strip shown in the page flow; menuTagAdapter2 drives the pinned copy over the same
     * mFloors list.
     */
    private MenuTagAdapter menuTagAdapter;
    private final MenuFloorAdapter mFloorAdapter = new MenuFloorAdapter();  // 楼层


    /**
     * Measured height of each floor row in adapter order; its running sums give each floor's
     * offset inside lv.
     */
    private final List<Integer> heightList = new ArrayList<>();

    /**
     * Recommend cell side in pixels: screen width minus 140dp, split into three. For example, a
     * 1080px-wide screen at density 3 gives (1080 - 420) / 3 = 220px.
     */
    private final int IMAGE_WIDTH = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity,140)) / 3;

    @BindView(R.id.ll_root)
    RelativeLayout ll_root;

    @BindView(R.id.fragment_menu_second_floor_lv)
    ListView lv;                                                        // 楼层

    @BindView(R.id.sv)
    ScrollView sv;                                                        // 楼层

    @BindView(R.id.rv_menu_second_floor2)
    RecyclerView rv_menu_second_floor2;
    private MenuTagAdapter menuTagAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu_second, container, false);
            ButterKnife.bind(this, mView);

            // setData must run before init, because init hands mUrls to the banner and mFloors to
            // the tag adapters, and it measures lv through mFloorAdapter.
            setData();
            init();

            initScroll();

        }

        return mView;
    }

    private void initScroll() {

        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Offset from the top of the floor list, plus the pinned strip's height, so the
                // floor just under the pinned strip gets selected. Example: scrollY 1200, lv top
                // 800 and strip height 100 give 500; with heights [300, 400] the running sum first
                // exceeds 500 at index 1.
                int solveHeight = scrollY - lv.getTop() + rv_menu_second_floor2.getHeight();

                int position = getPosition(solveHeight);
                // Both strips receive the same selection and scroll position, so switching between
                // them shows no jump.
                menuTagAdapter.setSelPosition(position);
                rv_menu_second_floor.scrollToPosition(position);
                menuTagAdapter2.setSelPosition(position);
                rv_menu_second_floor2.scrollToPosition(position);

                // 吸顶
                if (scrollY > rv_menu_second_floor.getTop()) {
                    // INVISIBLE, not GONE, keeps the in-flow strip's space, so lv.getTop() and the
                    // offsets built on it do not shift when the strips swap.
                    rv_menu_second_floor.setVisibility(View.INVISIBLE);
                    rv_menu_second_floor2.setVisibility(View.VISIBLE);
                } else {
                    rv_menu_second_floor.setVisibility(View.VISIBLE);
                    rv_menu_second_floor2.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private void init() {

        initIndicator();
        // mBanners was already filled by setData, so the dot count matches the banner pages.
        indicatorUtil.initIndicator(mBanners.size());
        banner.setBannerStyle(0);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the banner page being shown.
                indicatorUtil.setInitIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pages advance every 3000 ms. A click acts only when relate_type is "0", and then it
        // opens a web page from relate_param with the banner's title.
        banner.setImageLoader(new RoundImageLoader(R.mipmap.banner_default, mCorner)).setDelayTime(3000).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                NewMenuBannerPo banner = mBanners.get(position);
                if (BaseActivity.isClickable() && BaseActivity.checkNetWork(BaseActivity.myActivity) && banner != null) {
                    if ("0".equals(banner.getRelate_type())) {    // 跳转web
                        BaseActivity.startWebActivity(banner.getRelate_param(), banner.getTitle());
                    }
                }
            }
        });
        banner.setImages(mUrls);
        banner.start();

        menuTagAdapter = new MenuTagAdapter(BaseActivity.myActivity);
        menuTagAdapter.setOnItemClickListener(new MenuTagAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(NewMenuFloorPo data, int position) {

                // Scrolls the outer ScrollView so the tapped floor's row sits just below the
                // pinned strip; the scroll listener then updates the selection in both strips.
                sv.scrollTo(0, getScrollHeight(position));

            }
        });
        rv_menu_second_floor.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.HORIZONTAL, false));
        rv_menu_second_floor.setAdapter(menuTagAdapter);
        menuTagAdapter.setData(mFloors);

        menuTagAdapter2 = new MenuTagAdapter(BaseActivity.myActivity);
        menuTagAdapter2.setOnItemClickListener(new MenuTagAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(NewMenuFloorPo data, int position) {

                sv.scrollTo(0, getScrollHeight(position));

            }
        });
        rv_menu_second_floor2.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.HORIZONTAL, false));
        rv_menu_second_floor2.setAdapter(menuTagAdapter2);
        menuTagAdapter2.setData(mFloors);

        // The grid reads mRecommendItems directly, so the click position indexes that same list.
        gv_recommend.setAdapter(mRecommendAdapter);
        gv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewMenuRecommendItemPo item = mRecommendItems.get(position);
                if (BaseActivity.isClickable() && BaseActivity.checkNetWork(BaseActivity.myActivity) && item != null) {
                    // Only the types "url" and "zone" navigate; any other type, or none, does
                    // nothing.
                    switch (item.getType() == null ? "" : item.getType()) {
                        case "url":
                            BaseActivity.startWebActivity(item.getValue());
                            break;
                        case "zone":
                            ZoneGoodListFragment.actionStart(item.getValue(),"");
                            break;
                    }
                }

            }
        });

        // Posted so that it runs after ll_root has been laid out and has a real height. That
        // height minus 450px is added to the list height as extra space below the rows; for
        // example, a root of 1500px adds 1050px.
        ll_root.post(new Runnable() {
            @Override
            public void run() {
                rootHeight = ll_root.getHeight();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv.getLayoutParams();
                layoutParams.height += rootHeight-450;
                lv.setLayoutParams(layoutParams);
            }
        });

        lv.setAdapter(mFloorAdapter);
        // This runs before the posted Runnable, so rootHeight is still 0 here and only the posted
        // block adds the root height.
        setListViewHeightBasedOnChildren(lv);


    }

    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the height is left as it is and heightList stays empty.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is inflated fresh and measured with both dimensions unspecified; its height is
        // appended to heightList in position order.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            int measuredHeight = listItem.getMeasuredHeight();
            heightList.add(measuredHeight);
            totalHeight += measuredHeight; // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows of 300 and 400px with a 2px divider give 700 + 2 + rootHeight, which is 702 when
        // rootHeight is still 0.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+rootHeight; // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void initIndicator() {
        indicatorUtil
                .setLinearLayout(ll_point)
                .setSize(5, 10, 2)
                .setDrawable(R.mipmap.dot_icon_default, R.mipmap.dot_home_selected);
    }

    public void setData() {

        // Both "newMenuPo" and "position" must already be stored in DataUtil when this view is
        // created. position picks the category whose cat_id selects the banners and
        // recommendations, and whose child categories become the floors.
        NewMenuPo newMenuPo = (NewMenuPo) DataUtil.getValue("newMenuPo");
        int position = (int) DataUtil.getValue("position");
        NewMenuFloorPo floor = newMenuPo.getCats().get(position);

        String choice_cat_id = floor.getCat_id();

        // banner
        List<NewMenuBannerPo> catBanner = newMenuPo.getCatBanner(choice_cat_id);
        dealBanner(catBanner);

        // 推荐
        List<NewMenuRecommendItemPo> recommendList = newMenuPo.getRecommendList(choice_cat_id);
        dealRecommend(recommendList);

        // 楼层
        List<NewMenuFloorPo> second_floor = floor.getCats();
        dealFloor(second_floor);

        // The first category gets a background with only the top-right corner rounded; every other
        // category gets both top corners rounded.
        if (position == 0) {
            ll_root.setBackgroundResource(R.drawable.bg_top_right_corner_12_white);
        } else {
            ll_root.setBackgroundResource(R.drawable.bg_top_corner_12_white);
        }

    }

    // banner
    private void dealBanner(List<NewMenuBannerPo> bannerPos) {
        // The lists are cleared first so a reload replaces entries instead of appending. A null or
        // empty list hides the whole banner block.
        mBanners.clear();
        mUrls.clear();
        if (bannerPos == null || bannerPos.size() == 0) {
            ll_banner.setVisibility(View.GONE);
        } else {
            ll_banner.setVisibility(View.VISIBLE);
            mBanners.addAll(bannerPos);
            for (NewMenuBannerPo bannerPo : mBanners) {
                mUrls.add(bannerPo.getImg_url());
            }
        }

    }

    /**
     * Returns the first index whose running height sum exceeds scrollHeight. If none does, it
     * returns the last index, which is -1 when heightList is empty. Example: heights [300, 400,
     * 500] and scrollHeight 650 give sums 300 and 700, so the result is 1.
     */
    public int getPosition(int scrollHeight) {
        //滚动的距离和当前和item下标的联系
        int position = -1;
        int tempHeight = 0;
        for (int i = 0; i < heightList.size(); i++) {
            tempHeight += heightList.get(i);
            if (tempHeight > scrollHeight) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            position = heightList.size() - 1;
        }
        return position;
    }

    /**
     * Returns lv's top plus the heights of all rows before position, minus the pinned strip
     * height. Position 0 never matches (it would need i == -1), and an index past the end never
     * matches either, so both return 0, the top of the page. Example: heights [300, 400, 500] and
     * position 2 match at i = 1 with a sum of 700.
     */
    public int getScrollHeight(int position) {
        int tempHeight = 0;
        for (int i = 0; i < heightList.size(); i++) {
            tempHeight += heightList.get(i);
            if (position - 1 == i) {
                return lv.getTop() + tempHeight-rv_menu_second_floor2.getHeight();
            }
        }
        //返回无效长度
        return 0;
    }
    

    // 推荐
    private void dealRecommend(List<NewMenuRecommendItemPo> recommendList) {
        mRecommendItems.clear();
        // A null or empty list hides the recommend block. The grid is notified either way so it
        // drops any old cells.
        if (recommendList == null || recommendList.size() == 0) {
            ll_recommend.setVisibility(View.GONE);
        } else {
            ll_recommend.setVisibility(View.VISIBLE);
            mRecommendItems.addAll(recommendList);
        }
        mRecommendAdapter.notifyDataSetChanged();
    }

    // 楼层
    private void dealFloor(List<NewMenuFloorPo> second_floors) {
        mFloors.clear();
        // The floor adapter receives the new list only when it is non-empty; mFloors is cleared
        // and refilled regardless.
        if (second_floors != null && second_floors.size() != 0) {
            mFloors.addAll(second_floors);
            mFloorAdapter.setData(second_floors);
        }
        mFloorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not cycle while the
        // fragment is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Grid adapter over mRecommendItems; an item's id is simply its position.
     */
    class RecommendAdapter extends BaseAdapter {
        private Holder holder;

        @Override
        public int getCount() {
            return mRecommendItems.size();
        }

        @Override
        public NewMenuRecommendItemPo getItem(int position) {
            return mRecommendItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated only when no recycled view is passed in; the holder travels
            // in the view's tag so later calls skip the lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_second_recommend, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            GlideUtil.loadImage(holder.iv, getItem(position).getImg_url(), R.mipmap.icon_shopcart_default);

            // Every cell is forced to an IMAGE_WIDTH square, so three fit across a row.
            Util.setViewSize(holder.iv, IMAGE_WIDTH, IMAGE_WIDTH);

            return convertView;
        }

        class Holder {
            @BindView(R.id.adapter_menu_second_recommend_iv)
            RoundAngleImageView iv;


            Holder(View convertView) {
                // Fills iv from the cell layout, through the matching Holder_ViewBinding class.
                ButterKnife.bind(this, convertView);
            }
        }
    }

}
