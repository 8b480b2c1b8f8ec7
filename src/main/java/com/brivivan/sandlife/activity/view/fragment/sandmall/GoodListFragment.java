/*
 * Shows a paged two-column grid of goods for one category or seller, with a sort bar (default,
 * sales, price, newest), pull-to-refresh, load-more at the bottom of the list and a cart count
 * badge in the toolbar. getFrom reads the category or seller from the arguments. Each sort tap
 * resets the icons and label colours and calls refresh, which sets the page back to 1 and asks the
 * presenter for a list. The presenter answers through setGoodsList and setCartNum. mCanRefresh is
 * cleared when a sort request starts and set again only in setGoodsList, so sort taps are ignored
 * while a list request is pending.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.contract.SandMallContract;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.adapter.sandmall.GoodsAdapter;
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
 * 商品列表
 */
public class GoodListFragment extends BaseFragment implements SandMallContract.GoodsListView,SandMallContract.CartView {

    /**
     * Host activity, captured in init; used for the network check and cast to SandMallActivity in
     * back.
     */
    private Activity mAct;

    /**
     * Created once and passed this fragment as both its list view and its cart view.
     */
    private SandMallPresenter mPresenter;

    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.tv_default)
    TextView mDefaultTv;
    @BindView(R.id.tv_sale)
    TextView mSaleTv;
    @BindView(R.id.iv_sale)
    ImageView mSaleIv;
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    @BindView(R.id.iv_price)
    ImageView mPriceIv;
    @BindView(R.id.tv_new)
    TextView mNewTv;
    @BindView(R.id.rv_goods)
    RecyclerView mGoodsRv;

    /**
     * Badge drawn over the toolbar cart icon; updated by setCartNum.
     */
    private Badge mBadgeView;

    private boolean isSaleLow = false;
    /**
     * Toggled on each price tap and reset to false by changePriceIcon(0), so the first price tap
     * after any other sort gives ascending order and the next gives descending.
     */
    private boolean isPriceLow = false;

    private GoodsAdapter mAdapter;
    /**
     * Sort labels in the order default, sale, price, new; each index matches the position passed
     * to changeBG.
     */
    private final List<TextView> mTvList = new ArrayList<>();
    /**
     * Goods collected across every loaded page; emptied only when a refresh result arrives.
     */
    private final List<GoodsPo> mGoodsList = new ArrayList<>();

    /**
     * Filter values sent with every list request; empty until the arguments supply one.
     */
    private String mCatId = "";
    private String mSellerId = "";
    /**
     * Null until the first sort tap sets them; passed to the presenter unchanged.
     */
    private String mOrderBy;
    private String mOrder;

    /**
     * 1-based page number; refresh resets it and loadMore increments it.
     */
    private int mPage = 1;

    /**
     * True only after a page result shows more pages exist; cleared as soon as loadMore starts.
     */
    private boolean mCanLoadMore = false;

    private boolean mCanRefresh = true;

    private static final String ASC = "asc";
    private static final String DESC = "desc";
    private static final String ORDER_BY_SALE = "buy_count";
    private static final String ORDER_BY_PRICE = "price";
    private static final String ORDER_BY_TIME = "uptime";

    /**
     * Tells setGoodsList to replace the list instead of appending the new page.
     */
    private boolean isRefresh = false;

    /**
     * Kept so the fragment reuses one view when onCreateView runs again.
     */
    private View mView;

    public GoodListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding and listener setup run only on the first call, so listeners are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_good_list, container, false);
            ButterKnife.bind(this,mView);
            init();
        }
        return mView;
    }

    private void init() {
        // Order matters: initParams creates the presenter before getFrom may start a request, and
        // initAction needs the adapter that initParams builds.
        mAct = getActivity();
        initToolbar();
        initParams();
        initAction();
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity,mView);
        toolbar.setCenterText("商品列表");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ImageView rightImageView = toolbar.getRightImageView();
        rightImageView.setImageResource(R.mipmap.topbar_cart);
        rightImageView.setVisibility(View.VISIBLE);
        toolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        // The badge is attached to the cart icon so that setCartNum can draw the count on it.
        mBadgeView = MyProtocol.getBadgeView(8, 0f, 0f, rightImageView);
    }

    private void initParams() {
        if (mPresenter==null){
            mPresenter = new SandMallPresenter(this,this);
        }

        // This order fixes the indexes used by changeBG: 0 default, 1 sale, 2 price, 3 new.
        mTvList.add(mDefaultTv);
        mTvList.add(mSaleTv);
        mTvList.add(mPriceTv);
        mTvList.add(mNewTv);
        mAdapter = new GoodsAdapter(BaseActivity.myActivity);
        mGoodsRv.setLayoutManager(new WrapContentGridLayoutManager(BaseActivity.myActivity,2));
        mGoodsRv.addItemDecoration(new ItemDecorationWithGricView());
        mGoodsRv.setAdapter(mAdapter);
        // Image loading pauses while a fling settles and resumes when scrolling stops; dragging
        // leaves it as it was.
        mGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideUtil.resumeLoading();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideUtil.pauseLoading();
                        break;
                }
            }
        });

        getFrom();
    }

    private void initAction(){
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is ignored while a sort request is still pending.
                if (mCanRefresh) {
                    refresh();
                }
            }
        });
        mGoodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the visible extent plus the offset reaches the full range, i.e. the
                // list is at the bottom; e.g. range 3000, extent 1200, offset 1800 gives 3000 >=
                // 3000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // loadMore clears the flag, so the repeated scroll events at the bottom send
                    // only one request.
                    if (mCanLoadMore) { //加载更多
                        loadMore();
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsPo po) {
                // Details open only when the user check passes and the list already holds goods.
                if (BaseActivity.checkUser(BaseActivity.myActivity) && mGoodsList != null && mGoodsList.size() != 0) {
                    SandMallProtol.startDetailFragment(po.getGoods_id());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the arguments and the cart count are read again.
        if(!hidden) getFrom();
    }

    private void refresh() {
        isRefresh = true;
        mPage =1;
        getData();
    }

    private void loadMore() {
        // With no network it returns before changing the page or the flag, so the next scroll to
        // the bottom tries again.
        if (!BaseActivity.checkNetWork(mAct)) return;
        mCanLoadMore = false;
        mPage += 1;
        getData();
    }

    private void getFrom(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // Returns to the top before a possible reload.
            mGoodsRv.scrollToPosition(0);
            String catID = bundle.containsKey("cat_id") ? bundle.getString("cat_id") : "";
            String sellerID = bundle.containsKey("seller_id") ? bundle.getString("seller_id") : "";
            // Reloads only when at least one id is non-blank; if both are blank, the previous
            // filter and list stay. clickDefault still does nothing while a request is pending.
            if(!(StringUtil.isBlank(catID) && StringUtil.isBlank(sellerID))){
                mCatId = catID;
                mSellerId = sellerID;
                clickDefault();
            }
        }
        // The cart count is requested every time, whether or not the list reloads.
        mPresenter.getCartNum();
    }

    private void getData() {
        mPresenter.getList(mCatId, mOrderBy, mOrder, mPage + "", mSellerId);
    }

    @Override
    public void setGoodsList(List<GoodsPo> list, int total) {
        // total is compared with the current page: total 3 with page 2 allows another load, while
        // page 3 or total 0 stops it.
        mCanLoadMore = !(total == 0 || total <= mPage);
        if (isRefresh) mGoodsList.clear();
        if (list != null) {
            mGoodsList.addAll(list);
        }
        // Ends the pull-to-refresh animation.
        mPtrLayout.refreshComplete();
        mAdapter.setData(mGoodsList);
        mAdapter.notifyDataSetChanged();

        // Allows sort taps and pulls again now that the result has arrived.
        mCanRefresh = true;
        isRefresh = false;
    }

    @OnClick({R.id.rl_search, R.id.rl_sale, R.id.rl_price, R.id.tv_default, R.id.tv_new, R.id.iv_goods_back_top,R.id.toolbar_title_right_iv})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.toolbar_title_right_iv:
                if(BaseActivity.checkUser(BaseActivity.myActivity)) {
                    // The extras open the host activity on its cart, marked as coming from this
                    // list.
                    Intent intent_cart = new Intent(BaseActivity.myActivity, SandMallActivity.class);
                    intent_cart.putExtra("from", "good_list");
                    intent_cart.putExtra("cart", true);
                    startActivity(intent_cart);
                }
                break;
            case R.id.rl_search:
                SandMallProtol.actionStart(BaseActivity.myActivity,"search","good_list");
                break;
            case R.id.iv_goods_back_top:
                if(mGoodsList != null) mGoodsRv.scrollToPosition(0);
                break;
            case R.id.tv_default:
                clickDefault();
                break;
            case R.id.rl_sale:
                onSaleClick();
                break;
            case R.id.rl_price:
                onPriceClick();
                break;
            case R.id.tv_new:
                onNewClick();
                break;
        }
    }

    /**
     * Resets both icons (which also resets the price direction), highlights label 0 and reloads
     * with an empty order.
     */
    private void clickDefault(){
        if (mCanRefresh){
            mCanRefresh = false;

            mOrder = "";
            mOrderBy = "";

            changeSaleIcon(0);
            changePriceIcon(0);
            changeBG(0);
            select(true, false);
        }
    }
    /**
     * Sales order is always descending; the sale icon itself is not changed.
     */
    private void onSaleClick(){
        if (mCanRefresh) {
            mCanRefresh = false;

            mOrderBy = ORDER_BY_SALE;
            mOrder = DESC;

            select(false, false);
            changePriceIcon(0);
            changeBG(1);
        }
    }

    /**
     * With isPriceLow false before the tap: it flips to true, giving ascending order and the rise
     * icon; the next tap gives descending order and the descend icon.
     */
    private void onPriceClick(){
        if (mCanRefresh) {
            mCanRefresh = false;

            isPriceLow = !isPriceLow;
            mOrderBy = ORDER_BY_PRICE;
            if (isPriceLow) {
                mOrder = ASC;
                changePriceIcon(1);
            } else {
                mOrder = DESC;
                changePriceIcon(2);
            }

            changeSaleIcon(0);
            select(false, false);
            changeBG(2);
        }
    }

    private void onNewClick(){
        if(mCanRefresh) {
            mCanRefresh = false;

            select(false, true);
            changeSaleIcon(0);
            changePriceIcon(0);
            changeBG(3);
        }
    }

    /**
     * The default choice clears the order, the newest choice sets time descending, and any other
     * call keeps the order the caller set. Each call then reloads from page 1.
     */
    private void select(boolean isDefault, boolean isNew){
        if(isDefault){
            mOrderBy = "";
            mOrder = "";
        }else if(isNew){
            mOrderBy = ORDER_BY_TIME;
            mOrder = DESC;
        }
        refresh();
    }

    /**
     * Highlights the label at pos and greys the rest; a pos outside 0..3 greys all four.
     */
    private void changeBG(int pos) {
        for (int i = 0; i < mTvList.size(); i++) {
            if (i == pos) {
                mTvList.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                mTvList.get(i).setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            }
        }
    }

    /**
     * 0 shows the neutral icon and resets the direction flag, 1 shows rise, 2 shows descend, and
     * any other value changes nothing.
     */
    private void changeSaleIcon(int sortState) {
        switch (sortState) {
            case 0:
                mSaleIv.setBackgroundResource(R.mipmap.icon_sorting_default);
                isSaleLow = false;
                break;
            case 1:
                mSaleIv.setBackgroundResource(R.mipmap.icon_sorting_rise);
                break;
            case 2:
                mSaleIv.setBackgroundResource(R.mipmap.icon_sorting_descend);
                break;
        }
    }

    private void changePriceIcon(int sortState) {
        switch (sortState) {
            case 0:
                mPriceIv.setBackgroundResource(R.mipmap.icon_sorting_default);
                isPriceLow = false;
                break;
            case 1:
                mPriceIv.setBackgroundResource(R.mipmap.icon_sorting_rise);
                break;
            case 2:
                mPriceIv.setBackgroundResource(R.mipmap.icon_sorting_descend);
                break;
        }
    }

    /**
     * The host activity must be a SandMallActivity or the cast throws.
     */
    @Override
    public void back() {
        ((SandMallActivity)mAct).back();
    }

    /**
     * A blank value shows 0, and a value that fails to parse is caught and also shows 0.
     */
    @Override
    public void setCartNum(String num) {
        try {
            mBadgeView.setBadgeNumber(StringUtil.isBlank(num) ? 0:Integer.parseInt(num));
        }catch (Exception e){
            mBadgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }
}
