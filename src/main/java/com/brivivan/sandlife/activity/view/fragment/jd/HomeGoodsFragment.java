/*
 * Lists goods for a category or a search key in a two-column grid, with four sort tabs,
 * pull-to-refresh, paging when the list reaches the bottom, and a cart icon whose badge shows a
 * count. Every load goes from refresh or loadMore to getData to JDPresenter.homeGoods, and the
 * answer comes back through setMoreGoods. canRefresh is false between the request and that answer,
 * which blocks tab taps, default reloads and paging in the meantime. page, orderBy and isRefresh
 * are shared by these steps and decide what is requested and whether the results replace mList or
 * extend it. SNPresenter supplies the cart count through setCartNum.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.JDContract;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsPo;
import com.brivivan.sandlife.activity.presenter.JDPresenter;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.adapter.JDGoodsAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGricView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

public class HomeGoodsFragment extends BaseFragment implements JDContract.HomeView, SNContract.CartView {
    private JDGoodsAdapter adapter;
    private JDPresenter presenter;
    private SNPresenter snPresenter;
    /**
     * 过滤字段：综合（默认）
     * 销量（从高到低）
     * 价格（从高到低/从低到高）
     * 最新（默认从高到低）
     */
    private String orderBy = "";
    /**
     * Request filters read from the arguments in getFrom; both are empty when their keys are
     * absent.
     */
    private String catId = "", searchKey = "";
    @BindView(R.id.layout_sn_search_rl) RelativeLayout rl_search;
    @BindView(R.id.layout_sn_search_tv) TextView tv_search;
    @BindView(R.id.activity_jd_more_default) TextView tv_default;
    @BindView(R.id.activity_jd_more_sale) TextView tv_sale;
    @BindView(R.id.activity_jd_more_new) TextView tv_new;
    @BindView(R.id.activity_jd_more_price) TextView tv_price;
    @BindView(R.id.activity_jd_more_rv) RecyclerView recyclerView;
    @BindView(R.id.activity_jd_more_pfl) PtrClassicFrameLayout frameLayout;
    @BindView(R.id.activity_jd_more_price_iv) ImageView iv_price;
    @BindView(R.id.activity_jd_more_tv_nofound) TextView tv_nofound;
    /**
     * Sort tabs in the order default, sale, price, new. changeBG indexes this list, so positions 0
     * to 3 follow that order.
     */
    private final List<TextView> list_tv = new ArrayList<>();
    private List<JDGoodsPo> mList;
    /**
     * Page number sent to the presenter: refresh resets it to 1 and loadMore increases it.
     */
    private int page = 1;
    /**
     * canRefresh means no request is in flight. canLoadMore holds the last isLoad flag from
     * setMoreGoods and starts false. isRefresh tells setMoreGoods to replace items rather than
     * append them. isLow is the price direction, with true meaning ascending.
     */
    private boolean canRefresh = true, canLoadMore, isRefresh = false, isLow = false;
    private Toolbar toolbar;
    private ImageView title_cart;
    private View mView;
    private Badge badgeView;
    private static final String PRICE_UP = "price_up"; //价格从低到高
    private static final String PRICE_DOWN = "price_down"; //价格从高到低
    private static final String SALE_COUNT_UP = "sale_count_up";
    private static final String SALE_COUNT_DOWN = "sale_count_down"; //销量从高到低
    private static final String UPTIME_UP = "uptime_up";
    private static final String UPTIME_DOWN = "uptime_down"; //最新上架时间从高到低

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_jd_more, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    /**
     * The order of these steps matters: the tab list, adapter and toolbar must exist before
     * getFrom starts the first load, and before setTitle or setCartNum can be called back.
     */
    private void init() {
        initSearch();
        initClick();
        initRefreshLayout();
        initcart();
        presenter = new JDPresenter(this);
        snPresenter = new SNPresenter(this);
        mList = new ArrayList<>();
        getFrom();
        snPresenter.getCartNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
            snPresenter.getCartNum();
        }
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        // A true slip argument keeps the current list and filters. Otherwise the list returns to
        // the top, takes the new catId and search key, and reloads with the default sort. While a
        // request is still in flight, clickDefault does nothing, so only the filter fields change
        // at that point.
        if (!bundle.containsKey("slip") || !bundle.getBoolean("slip")) {
            if (mList != null) {
                recyclerView.scrollToPosition(0);
            }
            catId = bundle.getString("catId", "");
            searchKey = bundle.getString("search_key", "");
            tv_search.setText(searchKey);
            tv_nofound.setVisibility(View.GONE);
            clickDefault();
        }
    }

    private void initSearch() {
        // Opening search has no checkUser gate, unlike the item and cart taps.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        adapter = new JDGoodsAdapter(BaseActivity.myActivity);
        recyclerView.setLayoutManager(new GridLayoutManager(BaseActivity.myActivity, 2));
        recyclerView.addItemDecoration(new ItemDecorationWithGricView());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh calls refresh directly, without the canRefresh check that the sort tabs
        // use.
        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This holds once the visible extent plus the offset reaches the full range,
                // meaning the list is at the bottom. It can fire on every scroll event there, so
                // canLoadMore and canRefresh limit repeated loads.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    if (canLoadMore && canRefresh) {
                        loadMore();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new JDGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JDGoodsPo jdGoodsPo) {
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    // Taps are ignored while the list is empty. Otherwise the goods identifiers go
                    // to JDBalanceActivity in detail mode with from=home.
                    if (mList == null || mList.size() == 0) return;
                    Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
                    intent.putExtra("detail", true);
                    intent.putExtra("from", "home");
                    intent.putExtra("goodsBn", jdGoodsPo.getGoodsBn());
                    intent.putExtra("goodsId", jdGoodsPo.getGoodsId());
                    BaseActivity.myActivity.startActivity(intent);
                }
            }
        });
    }

    private void refresh() {
        // Resets to page 1 and sets isRefresh, so the answer replaces the current items.
        tv_nofound.setVisibility(View.GONE);
        isRefresh = true;
        page = 1;
        getData();
    }

    private void loadMore() {
        // Example: after page 1 has loaded with isLoad true, reaching the bottom asks for page 2.
        // Page 3 is requested only after that answer arrives and the bottom is reached again.
        page++;
        getData();
    }

    private void getData() {
        // Cleared here and set again at the end of setMoreGoods, so paging and sort taps wait for
        // the current answer.
        canRefresh = false;
        presenter.homeGoods(catId, searchKey, orderBy, page);
    }

    @Override
    public void setMoreGoods(List<JDGoodsPo> list, boolean isLoad) {
        // The isLoad flag from the presenter decides whether reaching the bottom may ask for
        // another page.
        canLoadMore = isLoad;
        if (list == null || list.size() == 0) {
            // The "not found" message is shown only for an empty first page, which also clears the
            // list. An empty later page keeps the items already shown.
            if (page == 1) {
                mList.clear();
                adapter.setData(mList);
                tv_nofound.setVisibility(View.VISIBLE);
                tv_nofound.setText(MyProtocol.append("抱歉,没有找到与", searchKey, "相关的商品"));
            }
        } else {
            // A refresh replaces the old items with the new results.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(list);
            adapter.setData(mList);
            tv_nofound.setVisibility(View.GONE);
        }
        // Runs for every answer, empty or not, so the pull-to-refresh indicator stops and new
        // requests are allowed again.
        frameLayout.refreshComplete();
        adapter.notifyDataSetChanged();
        canRefresh = true;
        isRefresh = false;
    }

    @Override
    public void setTitle(String str) {
        // A blank title falls back to the same default text that initcart sets.
        if (StringUtil.isBlank(str)) {
            toolbar.setCenterText("京东特卖");
        } else {
            toolbar.setCenterText(str);
        }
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
                // Each tab acts only when no request is pending. It sets orderBy, sets the price
                // icon, reloads from page 1 and highlights its own index in list_tv.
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
                if (canRefresh) {
                    // Flips direction on every tap. From the default state isLow is false, so the
                    // first tap gives PRICE_UP with the rising icon and the second gives
                    // PRICE_DOWN with the falling icon.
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
                if (canRefresh) {
                    orderBy = UPTIME_DOWN;
                    changeSaleIcon(0);
                    refresh();
                    changeBG(3);
                }
            }
        });
    }

    private void clickDefault() {
        // An empty orderBy asks for the default order. Like the tabs, this does nothing while a
        // request is pending.
        if (canRefresh) {
            orderBy = "";
            changeSaleIcon(0);
            refresh();
            changeBG(0);
        }
    }

    private void changeBG(int position) {
        // Highlights the tab at position and greys all the others; a position outside 0 to 3 greys
        // every tab.
        for (int i = 0; i < list_tv.size(); i++) {
            if (i == position) {
                list_tv.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                list_tv.get(i).setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            }
        }
    }

    private void changeSaleIcon(int position) {
        switch (position) {
            // Case 0 also resets isLow, so after another tab is picked the next price tap starts
            // again with ascending order. Any other position leaves the icon unchanged.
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

    /**
     * Sets up the toolbar's back button, the cart icon and its badge, and the back-to-top button.
     * setCartNum relies on the badgeView created here.
     */
    private void initcart() {
        //标题栏
        toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.hideLine();
        toolbar.setCenterText("京东特卖");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        //右上角购物车的角标
        title_cart = toolbar.getRightImageView();
        title_cart.setImageResource(R.mipmap.topbar_cart);
        title_cart.setVisibility(View.VISIBLE);
        toolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        title_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
                    // REORDER_TO_FRONT brings an existing JDBalanceActivity instance forward
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("from", "home");
                    intent.putExtra("cart", true);
                    startActivity(intent);
                }
            }
        });
        badgeView = MyProtocol.getJDBadgeView(title_cart);

        mView.findViewById(R.id.jd_back_top_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void setCartNum(String str) {
        // A blank string shows 0. Text that does not parse as an int, such as 3a, throws
        // NumberFormatException, which is caught and also shows 0. Example: 5 shows 5.
        try {
            if (StringUtil.isBlank(str)) {
                badgeView.setBadgeNumber(0);
            } else {
                badgeView.setBadgeNumber(Integer.parseInt(str));
            }
        } catch (Exception e) {
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }

    @Override
    public void back() {
        // Finishes the shared host activity, not only this fragment; the toolbar back button calls
        // this method.
        BaseActivity.myActivity.finish();
    }
}
