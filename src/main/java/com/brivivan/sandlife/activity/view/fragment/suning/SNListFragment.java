/*
 * Shows a paged, two-column product grid for a category id and search key, with four sort tabs,
 * pull-to-refresh, loading of more pages at the bottom, and a cart badge. init wires the toolbar,
 * search box, tabs and grid, then getFrom reads the arguments and calls clickDefault. That runs
 * select, refresh, getData and presenter.getList, and the presenter answers through setList and
 * setCartNum. The canRefresh flag is shared by the pull handler and every sort tab: each of them
 * ignores input until setList turns the flag back on. The fields page, isRefresh and canLoadMore
 * decide whether each result replaces mList or is appended to it.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SNProtol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.adapter.SNGoodsAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGricView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

/**
 * Acts as both the list view and the cart view of the same presenter, so goods results and cart
 * counts arrive through separate callbacks.
 */
public class SNListFragment extends BaseFragment implements SNContract.ListView, SNContract.CartView {
    @BindView(R.id.activity_jd_more_pfl)
    PtrClassicFrameLayout frameLayout;
    @BindView(R.id.activity_jd_more_rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_sn_search_tv)
    TextView tv_search;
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
    @BindView(R.id.layout_sn_search_rl)
    RelativeLayout rl_search;

    /**
     * The inflated root view is cached so that binding and init run once per fragment instance,
     * even when onCreateView is called again.
     */
    private View mView;
    private String fromClass;
    private SNGoodsAdapter adapter;
    /**
     * Goods gathered across all loaded pages; it is cleared only when a refresh result arrives.
     */
    private final List<SNGoodsPo> mList = new ArrayList<>();

    private SNContract.Presenter presenter;
    private String catId = "";
    private String searchKey = "";

    /**
     * At most one of buy_count, price and uptime is non-empty after select runs; all three empty
     * means the default order.
     */
    private String buy_count = "";//销量排序
    private String price = "";//价格排序
    private String uptime = "";//最新排序

    /**
     * One-based page index; refresh resets it to 1 and loadMore increments it.
     */
    private int page = 1;//分页
    /**
     * Set by setList and cleared by loadMore, so a single bottom-scroll starts only one extra page
     * request.
     */
    private boolean canLoadMore = false;
    /**
     * False while a refresh request is in flight; the pull handler and all tab clicks check it.
     */
    private boolean canRefresh = true;
    private boolean isRefresh = false;

    private static final String ASC = "asc";
    private static final String DESC = "desc";

    /**
     * Set to "home_menu" when the fragment was opened from the home menu; back() uses it to choose
     * between finishing the activity and reopening SuNingActivity.
     */
    private String type = "";

    /**
     * Toggled by the price tab and reset to false by changeSaleIcon(0), so the first price click
     * after any other tab sorts ascending.
     */
    private boolean isLow = false;//是否价格从低到高

    /**
     * Holds the tab views in the index order that changeBG uses: 0 default, 1 sales, 2 price, 3
     * newest.
     */
    private final List<TextView> list_tv = new ArrayList<>();
    private Badge badgeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sn_list, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // The setters return the presenter, so one chained call registers this fragment for both
        // callbacks.
        presenter = SNContract.getPresenter().setCartView(this).setListView(this);
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("商品列表");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ImageView ivRight = toolbar.getRightImageView();
        ivRight.setImageResource(R.mipmap.topbar_cart);
        ivRight.setVisibility(View.VISIBLE);
        toolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                    intent.putExtra("cart", true);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }
            }
        });

        // Badge shown on the cart icon; it stays at 0 until setCartNum delivers a count.
        badgeView = MyProtocol.getBadgeView(8, 0, 0, ivRight);
        badgeView.setBadgeNumber(0);

        mView.findViewById(R.id.activity_jd_more_back_top).setOnClickListener(new View.OnClickListener() {//返回顶部
            @Override
            public void onClick(View v) {
                if (mList != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        // getFrom must come last, because clickDefault needs list_tv filled by initClick, and
        // setList needs the adapter created in initRefreshLayout.
        initSearch();
        initClick();
        initRefreshLayout();
        getFrom();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the arguments are re-read; a true "slip" flag
        // keeps the current list and only updates the cart count.
        if (!hidden) {
            getFrom();
        }
    }

    private void initRefreshLayout() {
        adapter = new SNGoodsAdapter(BaseActivity.myActivity);
        // Two-column grid.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(BaseActivity.myActivity, 2));
        recyclerView.addItemDecoration(new ItemDecorationWithGricView());
        recyclerView.setAdapter(adapter);

        //下拉刷新
        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (canRefresh) {
                    refresh();
                }
            }
        });

        //滚动到最底部加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when extent plus offset reaches the range, for example
                // extent 1000 plus offset 2000 against range 3000. canLoadMore stops repeated
                // triggers while that page is loading.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange() && canLoadMore) {
                    loadMore();
                }
            }
        });

        //条目点击事件
        adapter.setOnItemClickListener(new SNGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SNGoodsPo po) {
                // Opens the detail screen only when the user check passes and goods are loaded.
                if (BaseActivity.checkUser(BaseActivity.myActivity)
                        && mList != null
                        && mList.size() != 0) {
                    SNProtol.startDetailFragment("list", po.getGoods_id(), po.getBn());
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Tells setList to clear mList before adding the new first page.
        isRefresh = true;
        page = 1;
        getData();
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        // Cleared before the request so that scroll events during loading cannot skip pages;
        // setList sets it again.
        canLoadMore = false;
        page++;
        getData();
    }

    /**
     * 获取分类
     */
    private void getFrom() {
        Bundle bundle = getArguments();
        // A missing or false "slip" flag means a fresh entry, so the list is scrolled up and
        // reloaded from the arguments. A true flag keeps the current list and filters.
        if (!bundle.containsKey("slip")
                || !bundle.getBoolean("slip")) {
            recyclerView.scrollToPosition(0);

            fromClass = bundle.getString("from");
            if ("home_menu".equals(fromClass)) {
                type = "home_menu";
            } else {
                type = "";
            }

            // A missing key falls back to "", which is passed to the presenter unchanged.
            catId = bundle.getString("cat_id", "");
            searchKey = bundle.getString("search_key", "");
            tv_search.setText(searchKey);
            // Does nothing while a request is still pending, because clickDefault checks
            // canRefresh.
            clickDefault();
        }
        presenter.getCartNum();
    }

    /**
     * 获取数据
     */
    private void getData() {
        presenter.getList(catId, searchKey, buy_count, price, uptime, page);
    }

    @Override
    public void setList(List<SNGoodsPo> list, int total) {
        // More pages are allowed only while total exceeds the current page. For example, total 3
        // allows it on page 2 but not on page 3, and total 0 never allows it.
        canLoadMore = total != 0 && total > page;

        // A refresh replaces the list, while a next-page result is appended to it.
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }

        // Stops the pull indicator for both refresh results and next-page results.
        frameLayout.refreshComplete();

        adapter.setData(mList);
        adapter.notifyDataSetChanged();

        // Re-enables pull and the tabs, and ends the refresh mode for later page results.
        canRefresh = true;
        isRefresh = false;
    }

    private void initClick() {
        list_tv.add(tv_default);
        list_tv.add(tv_sale);
        list_tv.add(tv_price);
        list_tv.add(tv_new);

        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDefault();
            }
        });
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard is used in every tab, so clicks made while loading are dropped
                // and not queued.
                if (canRefresh) {
                    canRefresh = false;

                    select(false, true, false);
                    changeSaleIcon(0);
                    changeBG(1);
                }
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRefresh) {
                    canRefresh = false;

                    // Alternates between ascending and descending on each consecutive price click.
                    isLow = !isLow;
                    if (isLow) {
                        price = ASC;
                        changeSaleIcon(1);
                    } else {
                        price = DESC;
                        changeSaleIcon(2);
                    }

                    // All three flags are false, so select clears the other sort keys but keeps
                    // the price value set just above.
                    select(false, false, false);
                    changeBG(2);
                }
            }
        });
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRefresh) {
                    canRefresh = false;

                    select(false, false, true);
                    changeSaleIcon(0);
                    changeBG(3);
                }
            }
        });
    }

    private void clickDefault() {
        // Shares the guard with the tabs; the call from getFrom is skipped if a request is still
        // in flight.
        if (canRefresh) {
            canRefresh = false;
            changeSaleIcon(0);
            changeBG(0);
            select(true, false, false);
        }
    }

    /**
     * 筛选刷新
     *
     * @param isDefault 是否默认
     * @param isSale    是否销量
     * @param isNew     是否最新
     */
    private void select(boolean isDefault, boolean isSale, boolean isNew) {
        // Clearing both first keeps only one sort key non-empty for the request.
        buy_count = "";
        uptime = "";
        if (isDefault) {
            price = "";
        } else if (isSale) {
            price = "";
            buy_count = DESC;
        } else if (isNew) {
            price = "";
            uptime = DESC;
        }
        refresh();
    }

    /**
     * Colours the tab at pos in the highlight colour and all the others grey; a pos outside 0 to 3
     * leaves every tab grey.
     */
    private void changeBG(int pos) {
        for (int i = 0; i < list_tv.size(); i++) {
            if (i == pos) {
                list_tv.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                list_tv.get(i).setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            }
        }
    }

    /**
     * Only the price arrow changes; case 0 also resets the price direction, and any other value
     * leaves both unchanged.
     */
    private void changeSaleIcon(int pos) {
        switch (pos) {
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

    private void initSearch() {
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("from", "list");
                startActivity(intent);
            }
        });
    }

    @Override
    public void back() {
        // When opened from the home menu, the host activity is closed. Otherwise SuNingActivity is
        // restarted with "slip" set and a boolean extra named by fromClass, which defaults to
        // "home" when blank.
        if ("home_menu".equals(type)) {
            BaseActivity.myActivity.finish();
        } else {
            Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
            if (StringUtil.isBlank(fromClass)) {
                fromClass = "home";
            }
            intent.putExtra("slip", true);
            intent.putExtra(fromClass, true);
            startActivity(intent);
        }
    }

    @Override
    public void setCartNum(String num) {
        // A blank value shows 0, and a value that cannot be parsed is caught and also shows 0.
        try {
            if (StringUtil.isBlank(num)) {
                badgeView.setBadgeNumber(0);
            } else {
                badgeView.setBadgeNumber(Integer.parseInt(num));
            }
        } catch (Exception e) {
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }
}
