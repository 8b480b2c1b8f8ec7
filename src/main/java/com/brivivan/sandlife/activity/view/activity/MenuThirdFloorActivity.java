/*
 * Shows a product list in one of two modes, a category listing or a keyword search, chosen from
 * the launching intent in getFrom and chosen again on each new intent. Every request goes through
 * getData, which passes the presenter the current category or keyword, sort field, sort order and
 * page. The presenter answers through setCats, which fills the horizontal category strip, and
 * through setList, which appends a page of goods. refresh starts again from page 1 and loadMore
 * asks for the next page. Both turn off pull-to-refresh and load-more until setList turns them
 * back on, so those gestures cannot start a second request while one is pending. The sort tabs and
 * the category strip change the shared sort and category fields and then call refresh.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.ZyContract;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuCatPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuFourthFloorAdapter;
import com.brivivan.sandlife.activity.view.adapter.menu.MenuThirdFloorListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGridView2;
import com.brivivan.sandlife.activity.view.widget.MenuMorePopWindow;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级菜单,和搜索页面
 */
public class MenuThirdFloorActivity extends BaseActivity implements ZyContract.NewMenuListView {

    @BindView(R.id.activity_menu_third_floor_tv_default)
    TextView tv_default;

    @BindView(R.id.activity_menu_third_floor_tv_ll_search)
    LinearLayout ll_search;

    @BindView(R.id.activity_menu_third_floor_tv_search)
    TextView tv_search;


    @BindView(R.id.activity_menu_third_floor_more)
    RelativeLayout rl_more;
    @BindView(R.id.activity_menu_third_floor_rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.activity_menu_third_floor_iv_price)
    ImageView iv_price;
    @BindView(R.id.include_refresdh_srl)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.include_refresh_rv)
    RecyclerView rv_list;
    @BindView(R.id.include_refresh_tv_miss)
    TextView tv_miss;
    /**
     * Order is 0 normal, 1 sales, 2 price, 3 newest, and changeTextColor relies on these indices.
     */
    @BindViews({R.id.activity_menu_third_floor_tv_normal, R.id.activity_menu_third_floor_tv_sale, R.id.activity_menu_third_floor_tv_price, R.id.activity_menu_third_floor_tv_new})
    List<TextView> tv_list;

    /**
     * Obtained in init before any request; getData uses it for every page.
     */
    private ZyContract.Presenter mPresenter;
    //销售商id
    private String mSellerId;
    //销售商名称
    private String mSellerName;
    //排序字段
    private String mOrder_by;
    private String mOrder; // 排序类型  desc降序    asc升
    //搜索关键字
    private String mSearchKey;
    //分类id
    private String mCatId;
    /**
     * Created on the first tap of the more button and reused afterwards.
     */
    private MenuMorePopWindow mMorePopWindow;

    /**
     * Read from the intent; when true, setCats keeps the category strip hidden whatever categories
     * arrive.
     */
    private boolean hideMenu = false;

    private enum Type {
        cat,
        search
    }

    /**
     * Null until getFrom picks a mode; getData switches on it, and setList uses it to choose the
     * empty-result message.
     */
    private Type type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_third_floor);
        // Views must be bound before init, because init sets adapters and listeners on them.
        ButterKnife.bind(this);
        init();
        // init runs once per activity, while getFrom also runs again from onNewIntent.
        getFrom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the mode and seller extras again through getFrom without running init again.
        getFrom();
    }

    private void init() {
        mPresenter = ZyContract.getPresenter().setNewMenuListView(this);
        initMenu();
        initList();
    }

    /**
     * A category id takes priority over a search key when both are present; seller id, seller name
     * and hideMenu are read on every call.
     */
    public void getFrom() {
        mSellerId = IntentUtil.getString("sellerId");
        mSellerName = IntentUtil.getString("sellerName");
        hideMenu = IntentUtil.getBoolean("hideMenu");
        if (IntentUtil.hasKey("catId")) {
            mCatId = IntentUtil.getString("catId");
            showDefaultView();
            type = Type.cat;
            refresh(true);
        } else if (IntentUtil.hasKey("search")) {
            mSearchKey = IntentUtil.getString("search");
            showSearchView(mSearchKey);
            type = Type.search;
            refresh(true);
        }
        // type is assigned but never cleared, so this fallback to search mode fires only while no
        // mode has been chosen yet, and the request then uses whatever mSearchKey holds.
        if (type == null) {
            type = Type.search;
            refresh(true);
        }
    }

    /**
     * Clearing mList before the request makes the grid start empty instead of appending to the old
     * results, and both gesture flags stay false until setList restores them.
     */
    private void refresh(boolean showProgress) {
        mPage = 1;
        mList.clear();
        mCats.clear();
        canRefresh = false;
        canLoadMore = false;
        getData(showProgress);
    }

    /**
     * Keeps mList so that setList appends the next page; setList never decrements mPage, even when
     * a page comes back empty.
     */
    private void loadMore() {
        mPage++;
        canRefresh = false;
        canLoadMore = false;
        getData(true);
    }

    /**
     * showProgress is false for pull-to-refresh, where the swipe spinner already shows activity.
     */
    private void getData(boolean showProgress) {
        if (showProgress)
            showProgressDialog();
        switch (type) {
            case cat:
                mPresenter.getNewMenuListFromCatID(mCatId, mOrder_by, mOrder, mPage, PAGE_SIZE);

                break;
            case search:
                // A non-blank seller id narrows the keyword search to that seller through the
                // longer overload.
                if (StringUtil.isBlank(mSellerId)) {
                    mPresenter.getNewMenuListFromKey(mSearchKey, mOrder_by, mOrder, mPage, PAGE_SIZE);
                } else {
                    mPresenter.getNewMenuListFromKey(mSearchKey, mOrder_by, mOrder, mSellerId, mPage, PAGE_SIZE);
                }
                break;
        }
    }

    /**
     * The search bar forwards the current seller id and name, so a new search can stay within the
     * same seller.
     */
    @OnClick({R.id.activity_menu_third_floor_back, R.id.activity_menu_third_floor_ll_search, R.id.activity_menu_third_floor_more})
    void searchClick(View view) {
        switch (view.getId()) {
            case R.id.activity_menu_third_floor_back://返回
                finish();
                break;
            case R.id.activity_menu_third_floor_ll_search://跳转搜索页面
                Map<String, Object> searchMap = new HashMap<>();
                searchMap.put("sellerId", mSellerId);
                searchMap.put("sellerName", mSellerName);
                IntentUtil.startActivity(MenuSearchActivity.class, searchMap);
                break;
            case R.id.activity_menu_third_floor_more://显示更多
                if (mMorePopWindow == null) {
                    mMorePopWindow = new MenuMorePopWindow(rl_more);
                }
                mMorePopWindow.show();
                break;
        }
    }

    public void showDefaultView() {
        tv_default.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
    }

    public void showSearchView(String mSearchKey) {
        tv_default.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        tv_search.setText(mSearchKey);
    }

    // ---- Menu  start ---
    private final List<NewMenuCatPo> mCats = new ArrayList<>();
    private final MenuFourthFloorAdapter menuAdapter = new MenuFourthFloorAdapter();

    private void initMenu() {
        // Horizontal strip of categories shown above the goods grid.
        rv_menu.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, RecyclerView.HORIZONTAL, false));
        rv_menu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MenuFourthFloorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewMenuCatPo po) {
                // A category with a link opens that page instead of filtering. Otherwise the list
                // switches to the tapped category, with sorting reset to empty strings and no tab
                // highlighted, because index -1 matches none.
                if (po == null) return;
                String app_link_url = po.getApp_link_url();
                if (StringUtil.isBlank(app_link_url)) {
                    mCatId = po.getCat_id();
                    mOrder_by = "";
                    mOrder = "";
                    changeTextColor(-1);
                    refresh(true);
                } else {
                    startWebActivity(app_link_url);
                }
            }
        });
    }

    @Override
    public void setCats(List<NewMenuCatPo> cats) {
        // Stops the pull-to-refresh spinner, as setList also does.
        refreshLayout.setRefreshing(false);
        if (hideMenu) {
            rv_menu.setVisibility(View.GONE);
            return;
        }
        mCats.clear();
        if (cats == null || cats.size() == 0) {
            rv_menu.setVisibility(View.GONE);
            return;
        }
        rv_menu.setVisibility(View.VISIBLE);
        mCats.addAll(cats);
        // mCatId is passed along with the data so the adapter receives the selected category.
        menuAdapter.setData(mCats, mCatId);
        menuAdapter.notifyDataSetChanged();
        menuAdapter.notifyItemRangeChanged(0, mCats.size());
        // Scrolls the strip to the first entry whose id equals mCatId; if none matches, the
        // position is left as is.
        for (int i = 0; i < mCats.size(); i++) {
            if (mCatId.equals(mCats.get(i).getCat_id())) {
                rv_menu.scrollToPosition(i);
                break;
            }
        }
    }
    // ---- Menu  end ---

    @OnClick({R.id.activity_menu_third_floor_rl_normal, R.id.activity_menu_third_floor_rl_sale, R.id.activity_menu_third_floor_rl_price, R.id.activity_menu_third_floor_rl_new})
    void menuClick(View view) {
        switch (view.getId()) {
            case R.id.activity_menu_third_floor_rl_normal:
                normalMethod();
                break;
            case R.id.activity_menu_third_floor_rl_sale:
                saleMethod();
                break;
            case R.id.activity_menu_third_floor_rl_price:
                priceMethod();
                break;
            case R.id.activity_menu_third_floor_rl_new:
                newMethod();
                break;
        }
    }

    private final int ID_NORMAL = R.id.activity_menu_third_floor_rl_normal,
            ID_SALE = R.id.activity_menu_third_floor_rl_sale,
            ID_PRICE = R.id.activity_menu_third_floor_rl_price,
            ID_NEW = R.id.activity_menu_third_floor_rl_new;

    private final String BY_SALE = "buy_count", //销量
            BY_PRICE = "price", //价格
            BY_NEW = "uptime",//上新
            BY_ASC = "asc",    //升序
            BY_DESC = "desc"; //降序

    /**
     * Starts true, and priceMethod flips it before use. The first price tap therefore sorts
     * descending with the down arrow, the second ascending with the up arrow, and so on.
     */
    private boolean price_flag = true;//true 为升序

    /**
     * Default sort: empty sort field with descending order.
     */
    private void normalMethod() {
        mOrder_by = "";
        mOrder = BY_DESC;
        changeTextColor(0);
        refresh(true);
    }

    private void saleMethod() {
        mOrder_by = BY_SALE;
        mOrder = BY_DESC;
        changeTextColor(1);
        refresh(true);
    }

    private void priceMethod() {
        price_flag = !price_flag;
        mOrder_by = BY_PRICE;
        changeTextColor(2);
        if (price_flag) {
            mOrder = BY_ASC;
            iv_price.setBackgroundResource(R.mipmap.icon_up);
        } else {
            mOrder = BY_DESC;
            iv_price.setBackgroundResource(R.mipmap.icon_down);
        }
        refresh(true);
    }

    private void newMethod() {
        mOrder_by = BY_NEW;
        mOrder = BY_DESC;
        changeTextColor(3);
        refresh(true);
    }

    /**
     * Highlights the tab at index and greys the rest, and -1 greys all. Any index other than 2
     * also resets the price arrow to its neutral icon; priceMethod passes 2, so the arrow it sets
     * right after is kept.
     */
    private void changeTextColor(int index) {
        int size = tv_list.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                tv_list.get(i).setTextColor(MyColor.getCOLOR_FF3165(myActivity));
            } else {
                tv_list.get(i).setTextColor(MyColor.getCOLOR_333333(myActivity));
            }
            if (index != 2) {
                iv_price.setBackgroundResource(R.mipmap.icon_up_default);
            }
        }
    }

    // ---- List  start ---
    private final List<NewMenuListPo> mList = new ArrayList<>();
    private final MenuThirdFloorListAdapter listAdapter = new MenuThirdFloorListAdapter();

    //下拉可以继续刷新
    private boolean canRefresh = true;
    //上拉可以加载更多
    private boolean canLoadMore = true;

    private void initList() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is pending; the spinner is then stopped when setList or
                // setCats runs.
                if (canRefresh)
                    refresh(false);
            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Extent plus offset reaching the range means the bottom is visible; for example,
                // extent 800 plus offset 1200 against range 2000 triggers a load. loadMore clears
                // canLoadMore, so further scroll events before the response request no extra
                // pages.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
                    if (canLoadMore) {
                        loadMore();
                    }
            }
        });
        listAdapter.setOnItemClickListener(new MenuThirdFloorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewMenuListPo po) {
                // The goods id is sent with a "z:" prefix, together with the name and a label
                // meaning search or category.
                String goodId = "z:" + po.getGoods_id();
                GoodDetailFragment.actionStart(
                        goodId, po.getName(), "搜索或分类");
            }
        });
        // Two-column grid, with left and top spacing of 10 from the item decoration.
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(myActivity, 2);
        rv_list.setLayoutManager(layoutManager);
        rv_list.addItemDecoration(new ItemDecorationWithGridView2().setLeft(10).setTop(10));
        rv_list.setAdapter(listAdapter);
    }

    /**
     * Page numbers start at 1; refresh resets to 1 and loadMore increments.
     */
    private int mPage = 1;
    public final int PAGE_SIZE = 10;

    @Override
    public void setList(List<NewMenuListPo> list) {
        // Any response, even an empty one, allows pull-to-refresh again.
        canRefresh = true;
        refreshLayout.setRefreshing(false);
        // An empty page stops further loading. Only on page 1 is the grid swapped for the
        // mode-specific message, so an empty later page leaves the loaded items showing.
        if (list == null || list.size() == 0) {
            canLoadMore = false;
            if (mPage == 1) {
                //第一页无商品
                switch (type) {
                    case cat:
                        tv_miss.setText(MyProtocol.append("该分类下暂无商品"));
                        break;
                    case search:
                        tv_miss.setText(MyProtocol.append("抱歉,没有找到与", mSearchKey, "相关的商品"));
                        break;
                }
                tv_miss.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        } else {
            // A full page means more may follow: 10 items with PAGE_SIZE 10 keeps load-more on,
            // while 7 items turns it off.
            canLoadMore = list.size() >= PAGE_SIZE;
            tv_miss.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            mList.addAll(list);
        }
        // The adapter receives the whole accumulated list on every response.
        listAdapter.setData(mList);
    }
    // ---- List  end ---

}
