/*
 * Shows one second-level menu category as a banner carousel, a horizontal strip of third-level
 * tags with a popup grid of the same tags, and a paged goods list with price and sales sort
 * controls. onCreateView inflates and binds once, creates the presenter, then runs setData, which
 * reads the chosen category path from DataUtil, fills mFloors and mBanners, sets the category ids
 * and requests the first page, and finally calls init to wire adapters and listeners. Every tag,
 * sort or load-more action goes through getGoods to the presenter with cate2, cate3, sortType,
 * sortVal and mPage. Results come back to setMenuGoodsList, which uses menuGoodsAdapter created in
 * init and either replaces or appends the list and advances mPage.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.gyf.immersionbar.ImmersionBar;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.menu.ZyMenuContract;
import com.brivivan.sandlife.activity.model.po.menu.MenuPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuBannerPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.presenter.menu.ZyMenuPresenter;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.util.DataUtil;
import com.brivivan.sandlife.activity.util.IndicatorUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuGoodsAdapter;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuTagAdapter1;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the goods view of the menu contract so the presenter can deliver pages to
 * setMenuGoodsList; the presenter is built in onCreateView rather than received through
 * setPresenter.
 */
public class MenuSecondFragment3 extends BaseFragment implements ZyMenuContract.ZyMenuGoodsView {
    @BindView(R.id.rv_menu_second_floor)
    RecyclerView rv_menu_second_floor;
    @BindView(R.id.iv_menu_second_floor_arrow)
    ImageView iv_menu_second_floor_arrow;
    @BindView(R.id.fragment_menu_second_banner)
    Banner banner;
    @BindView(R.id.fragment_menu_second_ll_point)
    LinearLayout ll_point;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    /**
     * Cached root view: onCreateView inflates and initialises only while this is null, so later
     * calls return the same view with its current state.
     */
    private android.view.View mView;
    private MenuTagAdapter1 menuTagAdapter;
    private MenuGoodsAdapter menuGoodsAdapter;
    /**
     * Image URLs handed to the banner, filled in the same order as mBanners, so a banner click
     * position indexes both lists alike.
     */
    final private List<String> mUrls = new ArrayList<>();
    final private List<NewMenuBannerPo> mBanners = new ArrayList<>();
    final private IndicatorUtil indicatorUtil = new IndicatorUtil();
    /**
     * Banner corner radius: 10dp converted to pixels at construction, which needs
     * BaseActivity.myActivity to be set by then.
     */
    final private int mCorner = Util.dp2Px(BaseActivity.myActivity, 10);
    /**
     * Third-level categories shared by the tag strip and the popup grid; dealFloor clears and
     * refills this same list instead of replacing it.
     */
    final private List<MenuPo> mFloors = new ArrayList<>();

    /**
     * Extra pixels added to the height computed in setListViewHeightBasedOnChildren.
     */
    private int rootHeight;
    final private List<Integer> heightList = new ArrayList<>();

    /**
     * Receives getMenuGoodsList requests and answers through this fragment's setMenuGoodsList.
     */
    private ZyMenuPresenter mPresenter;
    @BindView(R.id.fragment_menu_second_ll_banner)
    RelativeLayout ll_banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu_second3, container, false);
            // Binding must come before setData, since dealBanner and init touch ll_banner, banner
            // and the other bound views.
            ButterKnife.bind(this, mView);
            // Created before setData because setData may call getGoods right away.
            mPresenter = new ZyMenuPresenter(this);
            setData();
            mImmersionBar = ImmersionBar.with(this);
            // Dark status-bar icons with the red status bar colour, then made transparent so the
            // layout draws under it.
            mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.red).transparentStatusBar();
            mImmersionBar.init();
        }
        return mView;
    }
    @BindView(R.id.activity_menu_third_floor_iv_price)
    ImageView ivPrice;
    @BindView(R.id.activity_menu_third_floor_tv_price)
    TextView tvPrice;
    @BindView(R.id.activity_menu_third_floor_rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.activity_menu_third_floor_rl_sale)
    RelativeLayout rlSale;
    @BindView(R.id.activity_menu_third_floor_tv_sale)
    TextView tvSale;

    /**
     * 商品需要的数据
     */
    private final String BY_SALE = "buy_count";
    private final String BY_PRICE = "price";
    private final String BY_DEFAULT = "default";
    private final String BY_NEW = "uptime";
    private final String BY_ASC = "ASC";
    private final String BY_DESC = "DESC";
    private final boolean price_flag = true;
    /**
     * A page of exactly this many items is taken to mean more may follow; anything shorter ends
     * load-more.
     */
    public final int PAGE_SIZE = 10;
    /**
     * One-based page sent to the presenter; any tag or sort change resets it to 1 so the next
     * result replaces the list, and setMenuGoodsList increments it after each full page.
     */
    private int mPage = 1;
    /**
     * cate2 and cate3 are the ids sent with each goods request; the names only build the analytics
     * path in getGoods.
     */
    private String cate1_name = "", cate2 = "", cate2_name = "", cate3 = "", cate3_name = "";
    /**
     * Category level last picked by the user; defaults to 0, read from DataUtil in setData and set
     * to 3 when a third-level tag is chosen.
     */
    private int click_tap = 0;
    //排序类型(buy_count:销量排序,price:价格排序)，默认不传
    private String sortType = "";
    //排序值(ASC:升序，DESC:降序)，默认不传
    private String sortVal = "";
    /**
     * Sent as the last argument of every goods request and never changed from 0.
     */
    private final int lastId = 0;

    /**
     * 初始化
     */
    private void init() {
        // Dots are configured first, then created for the banner count that setData has already
        // put into mBanners.
        initIndicator();
        indicatorUtil.initIndicator(mBanners.size());
        //价格排序
        ivPrice.setImageResource(R.mipmap.icon_menu_price_arrow_default);
        // The arrow toggles the tag popup; its icon points up while the popup shows, and the
        // popup's dismiss listener turns it back down however it closes.
        iv_menu_second_floor_arrow.setOnClickListener(view -> {
            if (popupWindowMenu != null && popupWindowMenu.isShowing()) {
                popupWindowMenu.dismiss();
                iv_menu_second_floor_arrow.setImageResource(R.mipmap.icon_menu_black_arrow_down);
            } else {
                showPopupWindow();
                iv_menu_second_floor_arrow.setImageResource(R.mipmap.icon_menu_black_arrow_up);
            }
        });
        //价格排序
        rlPrice.setOnClickListener(view -> {
            tvSale.setTextColor(Color.parseColor("#666666"));
            tvPrice.setTextColor(Color.parseColor("#FF1B1B"));
            ivPrice.getTag();
            // Price taps cycle through three states: first tap sorts ascending, second descending,
            // third clears both sort fields and greys both labels.
            if (sortVal == "") {
                sortVal = BY_ASC;
                sortType = BY_PRICE;
                ivPrice.setImageResource(R.mipmap.icon_menu_price_arrow_up);
            } else if (sortVal == BY_ASC) {
                ivPrice.setImageResource(R.mipmap.icon_menu_price_arrow_down);
                sortVal = BY_DESC;
                sortType = BY_PRICE;
            } else {
                sortVal = "";
                sortType = "";
                tvSale.setTextColor(Color.parseColor("#666666"));
                tvPrice.setTextColor(Color.parseColor("#666666"));
                ivPrice.setImageResource(R.mipmap.icon_menu_price_arrow_default);
            }
            // Back to page 1 so setMenuGoodsList replaces the list instead of appending to it.
            mPage = 1;
            getGoods();
        });
        //销量排序
        rlSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sales sort is a plain on/off toggle with no direction: turning it on sets only
                // sortType, and turning it off clears both fields; either way the price arrow
                // returns to its default icon.
                if (sortType.equals(BY_SALE)) {
                    sortVal = "";
                    sortType = "";
                    tvSale.setTextColor(Color.parseColor("#666666"));
                    tvPrice.setTextColor(Color.parseColor("#666666"));
                    ivPrice.setImageResource(R.mipmap.icon_menu_price_arrow_default);

                } else {
                    tvSale.setTextColor(Color.parseColor("#FF1B1B"));
                    tvPrice.setTextColor(Color.parseColor("#666666"));
                    ivPrice.setImageResource(R.mipmap.icon_menu_price_arrow_default);
                    sortType = BY_SALE;
                    sortVal = "";
                }
                mPage = 1;
                getGoods();
            }
        });

        // The built-in indicator is hidden because the dots in ll_point, driven by indicatorUtil,
        // are used instead.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the custom dots in step with the page shown.
                indicatorUtil.setInitIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Rounded images with a default placeholder, advancing every 3000 ms while autoplay runs.
        banner.setImageLoader(new RoundImageLoader(R.mipmap.banner_default, mCorner)).
                setDelayTime(3000).
                setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position indexes mBanners, which lines up with the URL list given to the
                        // banner.
                        NewMenuBannerPo po = mBanners.get(position);
                        if (BaseActivity.isClickable() && BaseActivity.checkNetWork(BaseActivity.myActivity) && po != null) {
                            if (BaseActivity.isNotLogin()) return;
                            // Only relate_type "0" does anything: it logs an analytics event and
                            // opens relate_param as a web page titled with the banner title; other
                            // types are ignored.
                            if ("0".equals(po.getRelate_type())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("title", po.getTitle());
                                map.put("url", po.getRelate_param());
                                map.put("info", "分类轮播图点击");
                                MyProtocol.UMaccount("分类轮播图点击", map);
                                BaseActivity.startWebActivity(po.getRelate_param(), po.getTitle());
                            }
                        }
                    }
                });
        banner.setImages(mUrls);
        banner.start();
        menuTagAdapter = new MenuTagAdapter1(BaseActivity.myActivity);
        menuTagAdapter.setData(mFloors);
        // The first tag is highlighted to match setData, which takes cate3 from the first child.
        if (mFloors.size() > 0) {
            menuTagAdapter.setSelPosition(0);
        }
        menuTagAdapter.setOnItemClickListener(new MenuTagAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(MenuPo po, int position) {
                cate3 = po.getCat_id();
                cate3_name = po.getCat_name();
                click_tap = 3;
                mPage = 1;
                menuTagAdapter.setSelPosition(position);
                rv_menu_second_floor.scrollToPosition(position);
                // Clears the old goods and hides the empty view so neither shows while the new
                // category loads; setMenuGoodsList turns the empty view back on.
                menuGoodsAdapter.setNewInstance(null);
                menuGoodsAdapter.setUseEmpty(false);
                getGoods();
            }
        });
        rv_menu_second_floor.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_menu_second_floor.setAdapter(menuTagAdapter);

        //商品列表
        menuGoodsAdapter = new MenuGoodsAdapter();
        menuGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 打开详情
                GoodDetailFragment.actionStart("z:" + menuGoodsAdapter.getItem(position).getGoods_id(), menuGoodsAdapter.getItem(position).getName(), "久彰严选页");
            }
        });
        menuGoodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (BaseActivity.isNotLogin()) {
                    return;
                }
                NewMenuListPo item = menuGoodsAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Builds the cart id from merIdent: "self" gives "z:" plus goods_id, "snmall"
                // gives "s:" plus sku and "jdmall" gives "j:" plus sku; any other value leaves the
                // empty string, which is still passed to addCart with the item's minimum quantity.
                String cartCommodityIdForMini = "";
                switch (item.getMerIdent()) {
                    case "self":
                        cartCommodityIdForMini = "z:" + item.getGoods_id();
                        break;
                    case "snmall":
                        cartCommodityIdForMini = "s:" + item.getSku();
                        break;
                    case "jdmall":
                        cartCommodityIdForMini = "j:" + item.getSku();
                        break;
                }
                CommonMerUtil.addCart(cartCommodityIdForMini, item.getMini_num());
            }
        });
        rv_goods.setAdapter(menuGoodsAdapter);
        rv_goods.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, LinearLayoutManager.VERTICAL, false));
        // Load-more calls getGoods with the current mPage, which setMenuGoodsList has already
        // advanced after a full page.
        BaseLoadMoreModule loadMoreModule = menuGoodsAdapter.getLoadMoreModule();
        loadMoreModule.isAutoLoadMore();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getGoods();
            }
        });
        // The empty view is registered but kept off until the first response, so it does not flash
        // before any data arrives.
        menuGoodsAdapter.setEmptyView(R.layout.empty_menu_second);
        menuGoodsAdapter.setUseEmpty(false);
    }

    /**
     * 获取商品列表
     */
    private void getGoods() {
        // Analytics fire only for the first page of a query, not for load-more; the path joins the
        // three names with "->", e.g. "A->B->C", and click_tap 3 also logs a separate third-level
        // event.
        if (mPage == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("fenlei_", cate1_name + "->" + cate2_name + "->" + cate3_name);
            map.put("fenleiall", cate1_name + "->" + cate2_name + "->" + cate3_name);
            if (click_tap == 3) {
                MyProtocol.UMaccount("久彰分类3级点击", map);
            }
            map.put("dianji", click_tap + "");//点击的几级分类
            map.put("info", "dianji字段为点击的几级分类0为默认");
            MyProtocol.UMaccount("久彰分类点击", map);
        }
        mPresenter.getMenuGoodsList(cate2, cate3, sortType, sortVal, mPage, PAGE_SIZE, lastId);
    }


    /**
     * Sets the ListView height to the sum of the measured child heights plus dividers and
     * rootHeight. For example, 3 items of 100px with a 2px divider gives 300 + 4 + rootHeight.
     * heightList grows on every call and is never cleared.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built afresh with a null convertView and measured unconstrained, so its
        // natural height is used.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            heightList.add(listItem.getMeasuredHeight());
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With n rows there are n - 1 dividers; with zero rows that term is minus one divider
        // height, giving rootHeight minus one divider.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + rootHeight;
        listView.setLayoutParams(params);

    }

    private void initIndicator() {
        // Points the indicator at ll_point with its size values and the normal and selected dot
        // images.
        indicatorUtil.
                setLinearLayout(ll_point).
                setSize(5, 10, 2).
                setDrawable(R.mipmap.dot_icon_default, R.mipmap.dot_home_selected);
    }

    @SuppressWarnings("unchecked")
    public void setData() {
        // Both indices default to 0, so missing keys fall back to the first category at each
        // level.
        int position0 = 0, position1 = 0;
        List<MenuPo> menuList = (List<MenuPo>) DataUtil.getValue("newMenuPo");
        // Any exception from these lookups or int casts is printed and the values already read are
        // kept, so setData still goes on to build the screen.
        try {
            if (DataUtil.hasKey("positionMenu1")) {
                position0 = (int) DataUtil.getValue("positionMenu1");
            } else {
                position0 = 0;
            }
            if (DataUtil.hasKey("positionMenu2")) {
                position1 = (int) DataUtil.getValue("positionMenu2");
            } else {
                position1 = 0;
            }
            click_tap = (int) DataUtil.getValue("click_tap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bounds checks guard both index lookups; if the stored path does not resolve, the tag
        // list is left empty and no goods are requested.
        if (menuList != null && menuList.size() > position0 && menuList.get(position0).getChildren() != null && menuList.get(position0).getChildren().size() > position1) {
            List<MenuPo> floors = menuList.get(position0).getChildren().get(position1).getChildren();
            List<NewMenuBannerPo> banners = menuList.get(position0).getChildren().get(position1).getBanner();
            dealFloor(floors);
            dealBanner(banners);
            // Categories are set and the first page requested only when the chosen category has
            // children; cate3 is the first child.
            if (floors != null && floors.size() > 0) {
                cate2 = menuList.get(position0).getChildren().get(position1).getCat_id();
                cate1_name = menuList.get(position0).getCat_name();
                cate2_name = menuList.get(position0).getChildren().get(position1).getCat_name();
                cate3 = menuList.get(position0).getChildren().get(position1).getChildren().get(0).getCat_id();
                cate3_name = menuList.get(position0).getChildren().get(position1).getChildren().get(0).getCat_name();
                sortType = "";
                sortVal = "";
                getGoods();
            }
        } else {
            // Only the floors are reset here; banner lists and ll_banner visibility stay as they
            // were.
            dealFloor(new ArrayList<>());
        }
        // init runs after the data is loaded so the banner, dots and tag adapter start from the
        // filled lists.
        init();
    }

    /**
     * Clears both banner lists, then refills them in the same order, or hides the banner container
     * when there are none.
     */
    private void dealBanner(List<NewMenuBannerPo> banners) {
        mBanners.clear();
        mUrls.clear();
        if (banners != null && banners.size() != 0) {
            ll_banner.setVisibility(View.VISIBLE);
            mBanners.addAll(banners);
            for (NewMenuBannerPo banner : mBanners) {
                mUrls.add(banner.getImg());
            }
        } else {
            ll_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the shared tag list contents; null or empty input leaves it empty.
     */
    private void dealFloor(List<MenuPo> floors) {
        mFloors.clear();
        if (floors != null && floors.size() != 0) {
            mFloors.addAll(floors);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows the fragment's visible lifetime: started in onStart, stopped in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Null until the popup is first shown; the arrow listener checks it to decide whether to
     * dismiss or show.
     */
    private PopupWindow popupWindowMenu = null;

    /**
     * Builds a new popup on each call: a three-column grid over the same mFloors, starting on the
     * strip's current selection, focusable and closing on outside touches.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.pop_menu, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_menu);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(BaseActivity.myActivity, 3));
        MenuTagAdapter1 adapter = new MenuTagAdapter1(BaseActivity.myActivity, true);
        // Same effect as tapping the tag strip, plus it moves the strip's highlight to match and
        // closes the popup, whose dismiss listener resets the arrow.
        adapter.setOnItemClickListener((po, position) -> {
            cate3 = po.getCat_id();
            mPage = 1;
            cate3_name = po.getCat_name();
            click_tap = 3;
            menuTagAdapter.setSelPosition(position);
            rv_menu_second_floor.scrollToPosition(position);
            menuGoodsAdapter.setNewInstance(null);
            menuGoodsAdapter.setUseEmpty(false);
            getGoods();
            popupWindowMenu.dismiss();
        });
        adapter.setData(mFloors);
        adapter.setSelPosition(menuTagAdapter.getSelPosition());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        popupWindowMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowMenu.setContentView(contentView);
        popupWindowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_menu_second_floor_arrow.setImageResource(R.mipmap.icon_menu_black_arrow_down);
            }
        });
        popupWindowMenu.setOutsideTouchable(true);

        //显示在某个控件的下方
        popupWindowMenu.showAsDropDown(iv_menu_second_floor_arrow);
    }

    /**
     * Left empty because the presenter is constructed directly in onCreateView.
     */
    @Override
    public void setPresenter(ZyMenuContract.Presenter presenter) {

    }

    /**
     * Example: page 1 returns 10 items, so they replace the list and mPage becomes 2; a load-more
     * then returns 4, which are appended and load-more ends. A null or short first page also ends
     * it, and enabling the empty view lets an empty result show its placeholder.
     */
    @Override
    public void setMenuGoodsList(List<NewMenuListPo> menuGoodsPos) {
        menuGoodsAdapter.getLoadMoreModule().loadMoreComplete();
        if (mPage == 1) {
            menuGoodsAdapter.setNewInstance(menuGoodsPos);
        } else {
            menuGoodsAdapter.addData(menuGoodsPos);
        }
        if (menuGoodsPos != null && menuGoodsPos.size() == PAGE_SIZE) {
            mPage++;
            menuGoodsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        } else {
            menuGoodsAdapter.getLoadMoreModule().loadMoreEnd();
        }
        menuGoodsAdapter.setUseEmpty(true);
    }
}
