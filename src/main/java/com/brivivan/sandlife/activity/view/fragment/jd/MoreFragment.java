/*
 * Shows a paged two-column grid of goods for a category and search key, with sort tabs,
 * pull-to-refresh, loading at the bottom of the scroll and a cart badge. Each time the fragment is
 * created or shown again, getFrom reads the arguments and reloads page 1 with the default sort.
 * Requests go through JDPresenter.moreGoods, and the answer comes back in setMoreGoods, which
 * replaces or appends rows depending on isRefresh. canRefresh acts as a busy flag: getData clears
 * it and setMoreGoods sets it again. While it is false, sort clicks and load-more are ignored, so
 * a new request is not started from these paths until the previous one has answered.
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

/**
 * Acts as the view for two presenters: JDPresenter calls setMoreGoods and setTitle, and
 * SNPresenter calls setCartNum.
 */
public class MoreFragment extends BaseFragment implements JDContract.MoreView, SNContract.CartView {
    @BindView(R.id.activity_jd_more_pfl)
    PtrClassicFrameLayout frameLayout;
    @BindView(R.id.activity_jd_more_rv)
    RecyclerView recyclerView;
    @BindView(R.id.activity_jd_more_default)
    TextView tv_default;
    @BindView(R.id.activity_jd_more_sale)
    TextView tv_sale;
    @BindView(R.id.activity_jd_more_price)
    TextView tv_price;
    @BindView(R.id.activity_jd_more_new)
    TextView tv_new;
    @BindView(R.id.activity_jd_more_price_iv)
    ImageView iv_price;
    @BindView(R.id.layout_sn_search_tv)
    TextView tv_search;
    @BindView(R.id.layout_sn_search_rl)
    RelativeLayout rl_search;
    @BindView(R.id.activity_jd_more_tv_nofound)
    TextView tv_nofound;
    /**
     * The inflated root is cached, so a fragment that is re-created keeps its old view and state,
     * and init runs only once.
     */
    private View mView;

    /**
     * Both presenters get this fragment as their view, so their answers arrive in the override
     * methods below.
     */
    private final JDPresenter presenter = new JDPresenter(this);
    private final SNPresenter snPresenter = new SNPresenter(this);

    private JDGoodsAdapter adapter;

    /**
     * Holds the rows of all pages loaded so far; the adapter is handed this same list on each
     * update.
     */
    private final List<JDGoodsPo> mList = new ArrayList<>();
    private String catId = "";
    private String searchKey = "";
    private String orderBy = "";
    private String from = "";
    /**
     * One-based page index sent to moreGoods; refresh sets it to 1 and loadMore raises it by one.
     */
    private int page = 1;

    private boolean canRefresh = true;
    /**
     * Direction of the price sort: the first price click flips it to true (ascending), and
     * changeSaleIcon(0) resets it to false.
     */
    private boolean isLow = false;
    /**
     * Set from hasNext in each response; it starts false, so no load-more happens before the first
     * answer arrives.
     */
    private boolean canLoadMore;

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
     * Order matters: initClick must fill list_tv and initRefreshLayout must create the adapter
     * before getFrom triggers clickDefault and a load, and initToolbar must create the toolbar and
     * badge before setTitle or setCartNum can use them.
     */
    private void init() {
        initSearch();
        initClick();
        initRefreshLayout();
        initToolbar();
        getFrom();
        snPresenter.getCartNum();
    }

    private void initSearch() {
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity,JDBalanceActivity.class);
                intent.putExtra("search",true);
                intent.putExtra("from","more");
                startActivity(intent);
            }
        });
    }

    /**
     * With show/hide fragment switching, onCreateView is not called again, so new arguments and
     * the cart count are picked up here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
            snPresenter.getCartNum();
        }
    }

    /**
     * When "slip" is true, only the from value is updated and the current list stays as it is.
     * Otherwise the grid scrolls to the top, and catId and search_key are taken only if present,
     * so a missing key keeps the previous value. The list is then reloaded with the default sort.
     */
    private void getFrom() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        from = arguments.getString("from");
        boolean hasSlip = arguments.containsKey("slip");
        if (hasSlip && arguments.getBoolean("slip")) {
            return;
        }
        if (mList != null) {
            recyclerView.scrollToPosition(0);
        }
        if (arguments.containsKey("catId")) {
            catId = arguments.getString("catId", "");
        }
        if (arguments.containsKey("search_key")) {
            searchKey = arguments.getString("search_key", "");
            tv_search.setText(searchKey);
        }
        tv_nofound.setVisibility(View.GONE);
        // The reload happens only when canRefresh is true; if a request is still pending, the new
        // catId or search key waits until the next refresh.
        clickDefault();
    }

    private void initRefreshLayout() {
        adapter = new JDGoodsAdapter(BaseActivity.myActivity);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(BaseActivity.myActivity, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ItemDecorationWithGricView());
        recyclerView.setAdapter(adapter);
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
                // reached the bottom of the list
                int last = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                int all = recyclerView.computeVerticalScrollRange();
                // The sum of extent and offset reaches the range when the bottom of the viewport
                // touches the end of the content. For example, an extent of 800, an offset of 1200
                // and a range of 2000 give 2000 >= 2000, which loads the next page. canRefresh
                // stops repeated scroll events from stacking requests, and canLoadMore stops
                // loading after the last page.
                if (last >= all && canLoadMore && canRefresh) {
                    loadMore();
                }
            }

        });
        adapter.setOnItemClickListener(new JDGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JDGoodsPo po) {
                // Nothing opens unless checkUser passes. The detail screen is given the clicked
                // item's goodsBn and goodsId.
                if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
                    return;
                }
                if (mList == null || mList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(BaseActivity.myActivity,JDBalanceActivity.class);
                intent.putExtra("detail",true);
                intent.putExtra("from","more");
                intent.putExtra("goodsBn",po.getGoodsBn());
                intent.putExtra("goodsId",po.getGoodsId());
                BaseActivity.myActivity.startActivity(intent);
            }
        });
    }

    /**
     * Resetting page to 1 and setting isRefresh makes setMoreGoods replace the list instead of
     * appending to it.
     */
    private void refresh() {
        tv_nofound.setVisibility(View.GONE);
        isRefresh = true;
        page = 1;
        getData();
    }

    /**
     * The page number is raised before the request, so the response is for the new page.
     */
    private void loadMore() {
        page++;
        getData();
    }

    private void getData() {
        // This is cleared here and set again only at the end of setMoreGoods, which blocks sort
        // clicks and load-more until the answer arrives.
        canRefresh = false;
        presenter.moreGoods(catId, searchKey, orderBy, page);
    }

    /**
     * Set by refresh, then read and cleared by setMoreGoods to choose between replacing and
     * appending.
     */
    private boolean isRefresh = false;

    @Override
    public void setMoreGoods(List<JDGoodsPo> list, boolean hasNext) {
        canLoadMore = hasNext;
        if (list == null || list.size() == 0) {
            if (page == 1) {
                tv_nofound.setVisibility(View.VISIBLE);
                tv_nofound.setText(MyProtocol.append("抱歉,没有找到与", searchKey, "相关的商品"));
            }
            if (isRefresh) {
                mList.clear();
                adapter.setData(mList);
            }
        } else {
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(list);
            adapter.setData(mList);
            tv_nofound.setVisibility(View.GONE);
        }
        frameLayout.refreshComplete();
        adapter.notifyDataSetChanged();
        canRefresh = true;
        isRefresh = false;
    }

    @Override
    public void setTitle(String title) {
        // Replaces the default centre text set in initToolbar, using a fixed prefix before the
        // title.
        toolbar.setCenterText("热门" + title);
    }

    private Toolbar toolbar;

    /**
     * Sort codes passed as orderBy to moreGoods; an empty orderBy means the default order.
     */
    private static final String SALE_COUNT_UP = "sale_count_up";
    private static final String SALE_COUNT_DOWN = "sale_count_down";
    private static final String PRICE_UP = "price_up";
    private static final String PRICE_DOWN = "price_down";
    private static final String UPTIME_UP = "uptime_up";
    private static final String UPTIME_DOWN = "uptime_down";

    /**
     * The order of list_tv sets the indexes used by changeBG: 0 is default, 1 is sale, 2 is price
     * and 3 is new.
     */
    private void initClick() {
        list_tv.add(tv_default);
        list_tv.add(tv_sale);
        list_tv.add(tv_price);
        list_tv.add(tv_new);
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDefault();
            }
        });
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while a load is pending.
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
            public void onClick(View view) {
                if (canRefresh) {
                    // Price clicks alternate: the first gives PRICE_UP with the rise icon, and the
                    // next gives PRICE_DOWN with the descend icon. Any other tab calls
                    // changeSaleIcon(0), which resets isLow, so the next price click starts with
                    // ascending again.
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
            public void onClick(View view) {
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
        if (canRefresh) {
            orderBy = "";
            changeSaleIcon(0);
            refresh();
            changeBG(0);
        }
    }

    private final List<TextView> list_tv = new ArrayList<>();

    /**
     * The tab at index item gets the highlight colour and every other tab gets grey; an index
     * outside 0 to 3 leaves all of them grey.
     */
    private void changeBG(int item) {
        for (int i = 0; i < list_tv.size(); i++) {
            if (i == item) {
                list_tv.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                list_tv.get(i).setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            }
        }
    }

    /**
     * Case 0 shows the neutral icon and also resets the price direction, case 1 shows the rising
     * icon and case 2 the falling one; any other value changes nothing.
     */
    private void changeSaleIcon(int num) {
        switch (num) {
            case 1:
                iv_price.setBackgroundResource(R.mipmap.icon_sorting_rise);
                break;
            case 2:
                iv_price.setBackgroundResource(R.mipmap.icon_sorting_descend);
                break;
            case 0:
                iv_price.setBackgroundResource(R.mipmap.icon_sorting_default);
                isLow = false;
                break;
        }
    }

    /**
     * Attached to the cart icon in initToolbar; setCartNum needs it to exist.
     */
    private Badge badgeView;
    private ImageView title_cart;

    private void initToolbar() {
        toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView).setCenterText("商品列表").hideLine();
        title_cart = toolbar.getRightImageView();
        title_cart.setImageResource(R.mipmap.topbar_cart);
        title_cart.setVisibility(View.VISIBLE);
        toolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        title_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    Intent intent = new Intent(BaseActivity.myActivity,JDBalanceActivity.class);
                    // REORDER_TO_FRONT brings an existing JDBalanceActivity in the task to the
                    // front instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("from","more");
                    intent.putExtra("cart",true);
                    startActivity(intent);
                }
            }
        });
        badgeView = MyProtocol.getJDBadgeView(title_cart);
        // Tapping this view jumps the grid back to the first row.
        mView.findViewById(R.id.activity_jd_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void setCartNum(String num) {
        try {
            if (StringUtil.isBlank(num)) {
                badgeView.setBadgeNumber(0);
            } else {
                badgeView.setBadgeNumber(Integer.parseInt(num));
            }
        }catch (Exception e){
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }
}
