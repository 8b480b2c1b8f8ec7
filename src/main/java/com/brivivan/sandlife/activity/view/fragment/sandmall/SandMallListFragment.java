/*
 * Shows a searched product list for the mall as a two-column grid with pull-to-refresh, paging on
 * scroll to the bottom, four sort tabs, a hot-items grid and a cart badge. The search key comes
 * from the fragment arguments or the search box. Each new search or sort change goes through
 * refresh, which resets to page 1, and getData turns the chosen sort into a field and direction
 * before asking the presenter for that page. The presenter answers through setList, which appends
 * or replaces items and decides whether more pages exist. canRefresh and canLoadMore are cleared
 * while a request is pending and set again by setList, so taps and bottom scrolls in between are
 * ignored.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.JDProtol;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SNProtol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.contract.ZyContract;
import com.brivivan.sandlife.activity.model.po.home.ZyListPo;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.adapter.ZyListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGricView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

/**
 * Feature :  商品搜索列表
 */
public class SandMallListFragment extends BaseFragment implements ZyContract.ListView, SNContract.CartView, ZyListAdapter.OnItemClickListener {

    @BindView(R.id.layout_sn_search_et)
    EditText et;
    @BindView(R.id.zy_list_iv_cart)
    ImageView iv_cart;
    @BindView(R.id.fragment_zy_list_pfl)
    PtrClassicFrameLayout frameLayout;
    @BindView(R.id.fragment_zy_list_goods_rv)
    RecyclerView goodsRecyclerView;
    @BindView(R.id.fragment_zy_list_hot_rv)
    RecyclerView hotRecyclerView;
    @BindView(R.id.activity_jd_more_tv_nofound)
    TextView tv_nofound;
    @BindView(R.id.activity_jd_more_default)
    TextView tv_default;
    @BindView(R.id.activity_jd_more_sale)
    TextView tv_sale;
    @BindView(R.id.activity_jd_more_price)
    TextView tv_price;
    @BindView(R.id.activity_jd_more_price_iv)
    ImageView iv_price;
    @BindView(R.id.activity_jd_more_new)
    TextView tv_new;

    /**
     * Registers this fragment as the list view of the shared presenter when the field is set, so
     * list results come back through setList.
     */
    private final ZyContract.Presenter presenter = ZyContract.getPresenter().setListView(this);
    //thirdParty
    private final SNPresenter snPresenter = new SNPresenter(this);

    /**
     * Items per page; setList compares page times this with the total to decide whether another
     * page exists.
     */
    public static final int PAGE_SIZE = 10;

    private View mView;

    private final List<ZyListPo> mList = new ArrayList<>();
    private final List<ZyListPo> hotsList = new ArrayList<>();
    private ZyListAdapter goodsAdapter;
    private ZyListAdapter hotAdapter;

    /**
     * orderBy holds one of the sort constants below until getData replaces it with the field name
     * it maps to; order holds asc or desc and is only changed by that mapping.
     */
    private String searchKey = "", orderBy = "", order = "";

    /**
     * page is 1-based; refresh resets it to 1 and loadMore raises it before each request.
     */
    private int page = 1;
    /**
     * canLoadMore and canRefresh are false while a request is pending and set again in setList;
     * isRefresh tells setList to drop the old items; isLow is the current price direction, true
     * for ascending.
     */
    private boolean canLoadMore = false;
    private boolean canRefresh = true;
    private boolean isRefresh = false;
    private boolean isLow = false;

    /**
     * Sort tabs in index order 0 default, 1 sale, 2 price, 3 new, which changeBG uses to pick the
     * highlighted one.
     */
    private final List<TextView> list_tv = new ArrayList<>();

    private static final String PRICE_UP = "price_up";
    private static final String PRICE_DOWN = "price_down";
    private static final String SALE_COUNT_UP = "sale_count_up";
    private static final String SALE_COUNT_DOWN = "sale_count_down";
    private static final String UPTIME_UP = "uptime_up";
    private static final String UPTIME_DOWN = "uptime_down";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and initialised only once; when the view is requested again
        // the cached one is returned with its listeners and data intact.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zy_list, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // initClick must fill list_tv and initGoods must set up the list and adapter before
        // getFrom, because getFrom may start a refresh that highlights a tab and later fills the
        // adapter; initTitle creates the badge that setCartNum writes to.
        initClick();
        initGoods();
        initHot();
        initTitle();
        getFrom();
        snPresenter.getCartNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the arguments are re-read and the cart count is
        // requested anew.
        if (!hidden) {
            getFrom();
            snPresenter.getCartNum();
        }
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // When slip is true the current list, key and sort are kept; otherwise the list scrolls to
        // the top and a default-sort search starts.
        if (bundle.containsKey("slip") && bundle.getBoolean("slip")) {

        } else {
            if (mList != null) {
                goodsRecyclerView.scrollToPosition(0);
            }
            // The key is only replaced when the argument is present, so a missing key keeps the
            // previous search.
            if (bundle.containsKey("search_key")) {
                searchKey = bundle.getString("search_key", "");
                et.setText(searchKey);
            }
            tv_nofound.setVisibility(View.GONE);
            // clickDefault does nothing while canRefresh is false, so a request already pending is
            // not restarted.
            clickDefault();
        }
    }

    private void initGoods() {
        goodsAdapter = new ZyListAdapter(BaseActivity.myActivity);
        GridLayoutManager manager = new GridLayoutManager(BaseActivity.myActivity, 2);
        goodsRecyclerView.setLayoutManager(manager);
        goodsRecyclerView.addItemDecoration(new ItemDecorationWithGricView());
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);
        // Pulling down reloads from page 1 with the current key and sort.
        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when visible extent plus offset covers the whole range,
                // for example extent 1200 plus offset 1800 against range 3000; canLoadMore keeps
                // repeated scroll events from sending another request before setList answers.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {//判断是否滚到底部
                    if (canLoadMore) {
                        loadMore();
                    }
                }
            }
        });
    }

    private void initHot() {
        hotAdapter = new ZyListAdapter(BaseActivity.myActivity);
        GridLayoutManager manager = new GridLayoutManager(BaseActivity.myActivity, 2);
        hotRecyclerView.setLayoutManager(manager);
        hotRecyclerView.addItemDecoration(new ItemDecorationWithGricView());
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(ZyListPo po) {
        toDetail(po);
    }

    /**
     * 前往商品详情
     */
    private void toDetail(ZyListPo po) {
        // Opens nothing unless checkUser passes. The goods source picks which store becomes
        // MyProtocol.businessStore and which detail screen opens; any other source value does
        // nothing.
        if (BaseActivity.checkUser(BaseActivity.myActivity)) {
            String goodsId = po.getGoods_id();
            String bn = po.getBn();
            String goodsSource = po.getGoods_source();
            switch (goodsSource) {
                case "sn":
                    MyProtocol.businessStore = SuNingActivity.class;
                    SNProtol.startDetailFragment(null, goodsId, bn);
                    break;
                case "jd":
                    MyProtocol.businessStore = JDBalanceActivity.class;
                    JDProtol.startGoodsDetail(null, goodsId, bn);
                    break;
                case "self":
                    MyProtocol.businessStore = SandMallActivity.class;
                    SandMallProtol.startDetailFragment(goodsId);
                    break;
            }
        }
    }

    private void refresh() {
        // Without network only the pull animation is ended and the flags stay as they were.
        if (!BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            frameLayout.refreshComplete();
            return;
        }
        tv_nofound.setVisibility(View.GONE);
        // isRefresh makes setList clear the old items; both flags stay false until setList runs.
        isRefresh = true;
        canRefresh = false;
        canLoadMore = false;
        page = 1;
        getData();
    }

    private void loadMore() {
        // Without network nothing changes, so the next scroll to the bottom can try again.
        if (!BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            return;
        }
        isRefresh = false;
        canRefresh = false;
        canLoadMore = false;
        // The page is raised before the request; setList uses it to judge whether more pages
        // remain.
        page++;
        getData();
    }

    private void getData() {
        // Maps a sort constant to a server field and direction, e.g. PRICE_DOWN gives orderBy
        // price and order desc. Once mapped, orderBy matches no case, so later pages reuse the
        // same pair; an empty orderBy also matches nothing and order is sent as it stands.
        switch (orderBy) {
            case SALE_COUNT_UP:
                order = "asc";
                orderBy = "buy_count";
                break;
            case SALE_COUNT_DOWN:
                order = "desc";
                orderBy = "buy_count";
                break;
            case PRICE_UP:
                order = "asc";
                orderBy = "price";
                break;
            case PRICE_DOWN:
                order = "desc";
                orderBy = "price";
                break;
            case UPTIME_UP:
                order = "asc";
                orderBy = "uptime";
                break;
            case UPTIME_DOWN:
                order = "desc";
                orderBy = "uptime";
                break;
        }
        presenter.getList(searchKey, orderBy, order, page);
    }

    @Override
    public void setList(List<ZyListPo> allList, List<ZyListPo> hotList, int total) {
        // E.g. with total 25, page 2 gives 20 < 25 so loading continues, while page 3 gives 30 and
        // stops it.
        canLoadMore = page * PAGE_SIZE < total;
        if (isRefresh) {
            mList.clear();
        }
        // An empty page after the first leaves the items already shown; only an empty first page
        // hides the list and shows the not-found text with the key.
        if (allList == null || allList.size() == 0) {
            if (page == 1) {
                frameLayout.setVisibility(View.GONE);
                tv_nofound.setVisibility(View.VISIBLE);
                tv_nofound.setText(MyProtocol.append("抱歉,没有找到与", searchKey, "相关的商品"));
            }
        } else {
            mList.addAll(allList);
            frameLayout.setVisibility(View.VISIBLE);
            tv_nofound.setVisibility(View.GONE);
        }
        frameLayout.refreshComplete();
        goodsAdapter.setData(mList);
        goodsAdapter.notifyDataSetChanged();
        // Re-enables sort taps and refresh now that the response has been applied.
        canRefresh = true;

        // The hot list is replaced on every response and left empty when none is sent.
        hotsList.clear();
        if (hotList != null && hotList.size() != 0) {
            hotsList.addAll(hotList);
        }
        hotAdapter.setData(hotsList);
        hotAdapter.notifyDataSetChanged();
    }

    private void initClick() {
        list_tv.add(tv_default);
        list_tv.add(tv_sale);
        list_tv.add(tv_price);
        list_tv.add(tv_new);
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("search_result_default");
                clickDefault();
            }
        });
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("search_result_sale");
                // Sales and newest always sort descending, and each tab tap is ignored while a
                // request is pending; orderBy is set before refresh because getData reads it.
                if (canRefresh) {
                    orderBy = SALE_COUNT_DOWN;
                    changeSaleIcon(0);
                    refresh();
                    changeBG(1);
                }
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("search_result_price");
                if (canRefresh) {
                    // Price toggles direction per tap: since changeSaleIcon(0) resets isLow, the
                    // first tap after another tab sorts ascending, the next descending.
                    isLow = !isLow;
                    if (isLow) {
                        orderBy = PRICE_UP;
                        changeSaleIcon(1);
                    } else {
                        orderBy = PRICE_DOWN;
                        changeSaleIcon(2);
                    }
                    refresh();
                    changeBG(2);
                }
            }
        });
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("search_result_new");
                if (canRefresh) {
                    orderBy = UPTIME_DOWN;
                    changeSaleIcon(0);
                    refresh();
                    changeBG(3);
                }
            }
        });
    }

    /**
     * 默认排序
     */
    private void clickDefault() {
        // Clears the sort so getData maps nothing, shows the default icon and highlights tab 0.
        if (canRefresh) {
            orderBy = "";
            changeSaleIcon(0);
            refresh();
            changeBG(0);
        }
    }

    private void changeBG(int position) {
        // Only the tab at position gets the highlight color; a position outside 0..3 leaves every
        // tab grey.
        for (int i = 0; i < list_tv.size(); i++) {
            if (i == position) {
                list_tv.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                list_tv.get(i).setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            }
        }
    }

    /**
     * 切换图标
     */
    private void changeSaleIcon(int type) {
        // Type 0 also resets isLow so the next price tap starts ascending; types 1 and 2 only swap
        // the icon.
        switch (type) {
            case 0:
                iv_price.setBackgroundResource(R.mipmap.icon_sorting_default);
                isLow = false;
                break;
            case 1:
                iv_price.setBackgroundResource(R.mipmap.icon_sorting_rise);
                break;
            case 2:
                iv_price.setBackgroundResource(R.mipmap.icon_sorting_descend);
                break;
        }
    }

    private Badge badgeView;

    /**
     * 设置购物车
     */
    private void initTitle() {
        // The badge is attached to the cart icon and later filled by setCartNum.
        badgeView = MyProtocol.getBadgeView(8, 10, 0, iv_cart);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these keyboard actions runs a search; a blank entry starts nothing but
                // the action is still consumed by returning true, while other actions return
                // false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                        String key = et.getText().toString().trim();
                        if (!StringUtil.isBlank(key)) {
                            searchKey = key;
                            clickDefault();
                            MyProtocol.hideKeyBoard(et);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.zy_list_iv_cart, R.id.zy_list_ll_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zy_list_iv_cart) {
            // The cart opens inside the mall activity, so businessStore is set to it before
            // starting.
            MyProtocol.businessStore = SandMallActivity.class;
            SandMallProtol.actionStart(BaseActivity.myActivity, "cart", "zy_list");
        } else if (id == R.id.zy_list_ll_back) {
            back();
        }
    }

    @Override
    public void setCartNum(String cart) {
        // A blank or non-numeric count shows 0; the parse failure is caught here.
        try {
            if (StringUtil.isBlank(cart)) {
                badgeView.setBadgeNumber(0);
            } else {
                badgeView.setBadgeNumber(Integer.parseInt(cart));
            }
        } catch (Exception e) {
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }

    /**
     * Requires the host activity to be SandMallActivity; any other host fails the cast.
     */
    @Override
    public void back() {
        ((SandMallActivity) getActivity()).back();
    }
}
