/*
 * Shows a two-column, pageable grid of goods for either one seller or one three-level category,
 * with tabs that sort by default, sales, price or newest. The fragment reads its mode and ids from
 * its arguments in getFrom. A tab handler then picks the sort, and select and refresh reset paging
 * and call getData, which asks MerCommonPresenter for one page. The presenter answers through
 * setGoodsList and setCartNum. setGoodsList re-enables the tabs and pull-to-refresh through
 * mCanRefresh, and mCanLoadMore gates loading the next page when the list is scrolled to its
 * bottom. The static actionStart methods build Intent extras with the same keys getFrom reads.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.common.MerCommonContract;
import com.brivivan.sandlife.activity.model.po.common.CommonGoodPo;
import com.brivivan.sandlife.activity.presenter.common.MerCommonPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.CommonMerActivity;
import com.brivivan.sandlife.activity.view.activity.MenuSearchActivity;
import com.brivivan.sandlife.activity.view.adapter.common.GoodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;
import com.brivivan.sandlife.activity.view.widget.AppBarStateChangeListener;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGridView2;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;

/**
 * Serves as both the list view and the cart view of one presenter, which is why the constructor
 * call in initParams passes this twice.
 */
public class GoodListFragment extends BaseFragment implements MerCommonContract.GoodListView, MerCommonContract.CartView {
    /**
     * Argument keys shared by the actionStart extras and getFrom; PARAM_SEARCH_BY holds one of the
     * two SEARCH_BY values, which getData switches on.
     */
    private static final String PARAM_SEARCH_BY = "search_by";
    private static final String PARAM_SELLER_ID = "seller_id";
    private static final String PARAM_SELLER_NAME = "seller_name";
    private static final String PARAM_BACK_ONE_ID = "back_one_id";
    private static final String PARAM_BACK_TWO_ID = "back_two_id";
    private static final String PARAM_BACK_THREE_ID = "back_three_id";
    private static final String SEARCH_BY_SELLER_ID = "by_seller_id";
    private static final String SEARCH_BY_CAT_ID = "by_cat_id";

    /**
     * Sort field and direction values sent as mOrderBy and mOrder; the default tab sends empty
     * strings for both instead.
     */
    private static final String ORDER_BY_SALE = "buy_count";
    private static final String ORDER_BY_PRICE = "price";
    private static final String ORDER_BY_TIME = "uptime";
    private static final String ASC = "asc";
    private static final String DESC = "desc";


    @BindView(R.id.tv_default)
    TextView mDefaultTv;
    @BindView(R.id.tv_sale)
    TextView mSaleTv;
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    @BindView(R.id.iv_price)
    ImageView mPriceIv;
    @BindView(R.id.tv_new)
    TextView mNewTv;

    /**
     * Host activity, cast to CommonMerActivity in back(), so the fragment only works inside that
     * activity.
     */
    private Activity mAct;
    private GoodAdapter mAdapter;
    private Toolbar mToolbar;
    private View mView;
    /**
     * Count badge on the toolbar cart icon, updated by setCartNum.
     */
    private Badge mBadgeView;

    /**
     * The left and right ImageViews below sit in parents that initAction shows only while the app
     * bar is collapsed.
     */
    @BindView(R.id.fragment_common_good_list_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.fragment_common_good_list_left)
    ImageView iv_left;
    @BindView(R.id.fragment_common_good_list_right)
    ImageView iv_riht;
    @BindView(R.id.include_refresdh_srl)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.include_refresh_rv)
    RecyclerView mGoodsRv;
    /**
     * Used as case labels in onViewClick for the back and cart buttons.
     */
    private final int ID_BACK = R.id.fragment_common_good_list_left;
    private final int ID_CART = R.id.fragment_common_good_list_right;

    /**
     * Seller id of the list last loaded. getFrom reloads only when the argument differs from it,
     * ignoring case; it starts empty, so the first non-blank id always loads.
     */
    private String mSellerId = "";
    private String mSellerName = "";
    private String mSearchBy;
    /**
     * Tab labels in index order 0 default, 1 sale, 2 price, 3 new, matching the position that
     * changeBG receives.
     */
    private final List<TextView> mTvList = new ArrayList<>();
    /**
     * Goods from all pages loaded so far; a refresh response clears it, and the whole list goes to
     * the adapter each time.
     */
    private final List<CommonGoodPo> mGoodsList = new ArrayList<>();
    private String mOrder;
    private String mOrderBy;
    /**
     * Price direction, true meaning ascending. changePriceIcon(0) resets it to false, so the first
     * price tap after another tab always sorts ascending.
     */
    private boolean isPriceLow = false;

    /**
     * One-based page number: refresh resets it to 1, loadMore increments it, and getData sends it
     * as a decimal string.
     */
    private int mPage = 1;
    /**
     * Set only from a response; loadMore clears it before requesting, so repeated scroll events at
     * the bottom send one request.
     */
    private boolean mCanLoadMore = false;
    /**
     * Lock on sorting and pull-to-refresh: each tab handler clears it before requesting and only
     * setGoodsList sets it again, so taps while a request is pending are ignored.
     */
    private boolean mCanRefresh = true;
    /**
     * Tells setGoodsList that the next response is page 1 and must replace the list rather than
     * append to it.
     */
    private boolean isRefresh = false;
    int bufferInstance = 0;

    /**
     * Category ids of the list last loaded, compared against the arguments in getFrom.
     */
    private String mBackOneId;
    private String mBackTwoId;
    private String mBackThreeId;

    private MerCommonPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and init run only once; a recreated view reuses mView, so listeners
        // and tab entries are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_common_good_list, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        mAct = getActivity();
        // The toolbar is set up first because getFrom, reached from initParams, writes the seller
        // name into its title.
        initToolbar();
        initParams();
        initAction();
    }

    private void initToolbar() {
        mToolbar = BaseActivity.getToolbar(mAct, mView);
        mToolbar.getBackButton().setImageResource(R.mipmap.icon_back_white);
        mToolbar.getCenterText().setTextColor(Color.WHITE);
        ImageView ivRight = mToolbar.getRightImageView();
        ivRight.setVisibility(View.VISIBLE);
        mToolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_shopcart_white);
        mToolbar.getView().setBackgroundColor(getResources().getColor(R.color.tranparent));
        mToolbar.hideLine();
        mBadgeView = MyProtocol.getWhiteBadgeView(8, 0, ivRight);

        mToolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    private void initParams() {
        if (mPresenter == null) {
            mPresenter = new MerCommonPresenter(this,this);
        }
        /* tab list*/
        mTvList.add(mDefaultTv);
        mTvList.add(mSaleTv);
        mTvList.add(mPriceTv);
        mTvList.add(mNewTv);

        mAdapter = new GoodAdapter(BaseActivity.myActivity);
        // Two goods per row.
        mGoodsRv.setLayoutManager(new WrapContentGridLayoutManager(BaseActivity.myActivity, 2));
        mGoodsRv.addItemDecoration(new ItemDecorationWithGridView2().setLeft(10).setTop(10));
        mGoodsRv.setAdapter(mAdapter);

        // Runs last because it may call clickDefault, which needs the presenter, the adapter and
        // the tab list already in place.
        getFrom();
    }

    private void initAction() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The back and cart buttons in the collapsed bar show only in COLLAPSED; every
                // other state hides them.
                if (state == State.COLLAPSED) {
                    ((View) iv_left.getParent()).setVisibility(View.VISIBLE);
                    ((View) iv_riht.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_left.getParent()).setVisibility(View.GONE);
                    ((View) iv_riht.getParent()).setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is pending; setGoodsList re-enables it.
                if (mCanRefresh) {
                    refresh(false);
                }
            }
        });
        mGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom when visible extent plus scroll offset reaches the full range: for
                // example 800 + 1200 >= 2000 loads the next page if mCanLoadMore is set.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                        .computeVerticalScrollRange() && mCanLoadMore) {
                    loadMore();
                }
            }
        });
        mAdapter.setOnItemClickListener(new GoodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonGoodPo commonGoodPo) {
                // Goods with no id are not opened; the id is sent to the detail screen with a z:
                // prefix.
                if (commonGoodPo != null && StringUtil.isNotBlank(commonGoodPo.getGoods_id())){
                    GoodDetailFragment.actionStart("z:"+commonGoodPo.getGoods_id(),commonGoodPo.getName(),"商品列表");
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reads the arguments again each time the fragment is shown; getFrom reloads only if the
        // seller or category ids changed.
        if (!hidden) {
            getFrom();
        }
    }

    /**
     * Starts from page 1 and sets isRefresh so the response replaces the list.
     */
    private void refresh(boolean showProgressDialog) {
        isRefresh = true;
        mPage = 1;
        bufferInstance = 0;
        getData(showProgressDialog);
    }

    private void loadMore() {
        // When offline, returns before touching the page or the flag, so mCanLoadMore stays set
        // and a later scroll tries again.
        if (!BaseActivity.checkNetWork(mAct)) {
            return;
        }
        mCanLoadMore = false;
        mPage++;
        getData(true);
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key becomes an empty string, so a blank mode loads nothing.
            mSearchBy = bundle.containsKey(PARAM_SEARCH_BY) ? bundle.getString(PARAM_SEARCH_BY) : "";
            mSellerName = bundle.containsKey(PARAM_SELLER_NAME) ? bundle.getString(PARAM_SELLER_NAME) : "";
            mToolbar.getCenterText().setText(mSellerName);
            if (StringUtil.isNotBlank(mSearchBy)) {
                String sellerId;
                switch (mSearchBy) {
                    case SEARCH_BY_SELLER_ID:
                        sellerId = bundle.containsKey(PARAM_SELLER_ID) ? bundle.getString(PARAM_SELLER_ID) : "";
                        // Opening the same seller again gives an equal id and nothing reloads; a
                        // new id is stored and the list reloads on the default tab.
                        if (StringUtil.isNotBlank(sellerId) && !sellerId.equalsIgnoreCase(mSellerId)) {
                            mSellerId = sellerId;
                            clickDefault();

                        }
                        break;
                    case SEARCH_BY_CAT_ID:
                        String backOneId =  bundle.containsKey(PARAM_BACK_ONE_ID) ? bundle.getString(PARAM_BACK_ONE_ID) : "";
                        String backTwoId =  bundle.containsKey(PARAM_BACK_TWO_ID) ? bundle.getString(PARAM_BACK_TWO_ID) : "";
                        String backThreeId =  bundle.containsKey(PARAM_BACK_THREE_ID) ? bundle.getString(PARAM_BACK_THREE_ID) : "";
                        if (StringUtil.isNotBlank(backOneId) && StringUtil.isNotBlank(backTwoId) && StringUtil.isNotBlank(backThreeId)) {
                            // Reloads when any of the three ids differs from the stored ones;
                            // unless all three are non-blank, the arguments are ignored.
                            if (!(backOneId.equalsIgnoreCase(mBackOneId) && backTwoId.equalsIgnoreCase(mBackTwoId) && backThreeId.equalsIgnoreCase(mBackThreeId))) {
                                mBackOneId = backOneId;
                                mBackTwoId = backTwoId;
                                mBackThreeId = backThreeId;
                                clickDefault();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sends the current sort, the page and the ids of the active mode; a mode string matching
     * neither constant sends no request.
     */
    private void getData(boolean showProgressDialog) {
        if (showProgressDialog) {
            BaseActivity.showProgressDialog();
        }
        switch (mSearchBy) {
            case SEARCH_BY_SELLER_ID:
                mPresenter.getGoodListBySellerId(mOrderBy, mOrder, mPage+"", mSellerId);
                break;
            case SEARCH_BY_CAT_ID:
                mPresenter.getGoodListByCatId(mOrderBy, mOrder, mPage+"", mBackOneId, mBackTwoId, mBackThreeId);
                break;
        }
    }

    @OnClick({R.id.fragment_common_good_list_left, R.id.fragment_common_good_list_right,
            R.id.rl_default, R.id.rl_sale, R.id.rl_price,
            R.id.rl_new, R.id.rl_search, R.id.include_refresh_top_iv, R.id.toolbar_title_right_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case ID_BACK:
                back();
                break;
            case ID_CART:
            case R.id.toolbar_title_right_iv:
                ShopCartFragment.actionStart();
                break;
            case R.id.rl_default:
                clickDefault();
                break;
            case R.id.rl_sale:
                onSaleClick();
                break;
            case R.id.rl_price:
                onPriceClick();
                break;
            case R.id.rl_new:
                onNewClick();
                break;
            case R.id.rl_search:
                // The search type comes from the seller name: one marker text gives jd, another
                // gives sn, and anything else gives sandmall. The seller id sent along stays empty
                // unless a seller list was loaded.
                Map<String,Object> map = new HashMap();
                if (mSellerName.contains("京东")){
                    map.put("type","jd");
                }else if(mSellerName.contains("苏宁")){
                    map.put("type","sn");
                }else{
                    map.put("type","sandmall");
                }
                map.put("sellerId",mSellerId);
                IntentUtil.startActivity(MenuSearchActivity.class,map);
                break;
            case R.id.include_refresh_top_iv:
                if (mGoodsList != null) {
                    mGoodsRv.scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the sort and resets the price icon, and with it isPriceLow, before select reloads
     * with no order.
     */
    private void clickDefault() {
        if (mCanRefresh) {
            mCanRefresh = false;
            mOrder = "";
            mOrderBy = "";
            changePriceIcon(0);
            changeBG(0);
            select(true, false);
        }
    }

    private void onSaleClick() {
        if (mCanRefresh) {
            mCanRefresh = false;
            mOrderBy = ORDER_BY_SALE;
            mOrder = DESC;
            select(false, false);
            changePriceIcon(0);
            changeBG(1);
        }
    }

    private void onPriceClick() {
        if (mCanRefresh) {
            mCanRefresh = false;
            // The first price tap flips false to true, ascending with the up icon; the next tap
            // flips back, descending with the down icon.
            isPriceLow = !isPriceLow;
            mOrderBy = ORDER_BY_PRICE;
            if (isPriceLow) {
                mOrder = ASC;
                changePriceIcon(1);
            } else {
                mOrder = DESC;
                changePriceIcon(2);
            }
            select(false, false);
            changeBG(2);
        }
    }

    private void onNewClick() {
        if (mCanRefresh) {
            mCanRefresh = false;
            // The sort field and direction for newest are set inside select, not here.
            select(false, true);
            changePriceIcon(0);
            changeBG(3);
        }
    }

    /**
     * Only the default and newest tabs set the sort here; sale and price keep the values their
     * handlers set. Every call ends in refresh with a progress dialog.
     */
    private void select(boolean isDefault, boolean isNewSelect) {
        if (isDefault) {
            mOrderBy = "";
            mOrder = "";
        } else {
            if (isNewSelect) {
                mOrderBy = ORDER_BY_TIME;
                mOrder = DESC;
            }
        }
        refresh(true);
    }

    /**
     * Highlights the tab at position and gives every other tab the normal color.
     */
    private void changeBG(int position) {
        for (int i = 0; i < mTvList.size(); i++) {
            if (i == position) {
                mTvList.get(i).setTextColor(MyColor.getCOLOR_FF3165(BaseActivity.myActivity));
            } else {
                mTvList.get(i).setTextColor(MyColor.getCOLOR_333333(BaseActivity.myActivity));
            }
        }
    }

    /**
     * 0 shows the neutral icon and resets the price direction, 1 shows up, 2 shows down; any other
     * value changes nothing.
     */
    private void changePriceIcon(int position) {
        switch (position) {
            case 0:
                mPriceIv.setBackgroundResource(R.mipmap.icon_up_default);
                isPriceLow = false;
                break;
            case 1:
                mPriceIv.setBackgroundResource(R.mipmap.icon_up);
                break;
            case 2:
                mPriceIv.setBackgroundResource(R.mipmap.icon_down);
                break;
        }
    }

    @Override
    public void back() {
        ((CommonMerActivity) mAct).back();
    }

    @Override
    public void setCartNum(String num) {
        // A blank value shows 0; a non-numeric string throws NumberFormatException, which is
        // caught so the badge also shows 0.
        try {
            mBadgeView.setBadgeNumber(StringUtil.isBlank(num) ? 0 : Integer.parseInt(num));
        } catch (Exception e) {
            mBadgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }

    @Override
    public void setGoodsList(List<CommonGoodPo> goodsList, boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        mGoodsRv.setVisibility(View.VISIBLE);
        // On a refresh, a null list still clears the old goods, so an empty result shows an empty
        // grid.
        if (isRefresh) {
            mGoodsList.clear();
        }
        if (goodsList != null) {
            mGoodsList.addAll(goodsList);
        }
        refreshLayout.setRefreshing(false);
        mAdapter.updateListItems(mGoodsList);
        // Unlocks the tabs and pull-to-refresh, and leaves refresh mode so later pages append.
        mCanRefresh = true;
        isRefresh = false;
    }
    /**
     *
     * 通用商品 通过商户 搜索商品
     */
    public static void actionStart(String sellerId, String sellerName) {
        // A blank seller id starts nothing. The mer_good_list flag is set for CommonMerActivity;
        // the other extras use the keys getFrom reads.
        if (StringUtil.isBlank(sellerId)) {
            return;
        }
        Intent intent = new Intent(BaseActivity.myActivity, CommonMerActivity.class);
        intent.putExtra("mer_good_list", true);
        intent.putExtra(PARAM_SEARCH_BY, SEARCH_BY_SELLER_ID);
        intent.putExtra(PARAM_SELLER_ID, sellerId);
        intent.putExtra(PARAM_SELLER_NAME, sellerName);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * 通过分类id 搜索
     */
    public static void actionStart(String backOneId, String backTwoId, String backThreeId, String merName) {
        // Returns only when all three ids are blank, yet getFrom loads only when all three are
        // non-blank.
        if (StringUtil.isBlank(backOneId) && StringUtil.isBlank(backTwoId) && StringUtil.isBlank(backThreeId)) {
            return;
        }
        Intent intent = new Intent(BaseActivity.myActivity, CommonMerActivity.class);
        intent.putExtra("mer_good_list", true);
        intent.putExtra(PARAM_SEARCH_BY, SEARCH_BY_CAT_ID);
        intent.putExtra(PARAM_SELLER_NAME,merName);
        intent.putExtra(PARAM_BACK_ONE_ID, backOneId);
        intent.putExtra(PARAM_BACK_TWO_ID, backTwoId);
        intent.putExtra(PARAM_BACK_THREE_ID, backThreeId);
        BaseActivity.myActivity.startActivity(intent);
    }

}
