/*
 * Shows one mall product's detail page inside the host activity. It reads the good id from the
 * fragment arguments, clears the page and asks MerCommonPresenter for the detail (with the user's
 * code when logged in) and for the cart count. When the presenter calls back through setDetail,
 * setStock, setCartNum, addCartSucc and collectResult, the banner, price, stock, coupons, intro
 * and spec web views, recommendations and buy buttons are filled. mDetailPo is the shared state:
 * most click handlers do nothing until it is set, and mAreaForStock (a default area or the one the
 * user picked) is handed to the checkout screen. The scroll view fades the toolbar in and moves
 * the tab selection, and tab taps scroll the page, with isScrollSelect keeping the two from
 * driving each other.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.ShareContract;
import com.brivivan.sandlife.activity.contract.common.MerCommonContract;
import com.brivivan.sandlife.activity.model.po.HandleCollectPo;
import com.brivivan.sandlife.activity.model.po.SharePo;
import com.brivivan.sandlife.activity.model.po.common.CommonDetailPo;
import com.brivivan.sandlife.activity.model.po.common.LatelyBrowsePo;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;
import com.brivivan.sandlife.activity.presenter.SharePresenter;
import com.brivivan.sandlife.activity.presenter.common.MerCommonPresenter;
import com.brivivan.sandlife.activity.util.CommonAresSelectUtil;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.util.ScreenUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.CommonMerActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.collection.MyCollectionActivity;
import com.brivivan.sandlife.activity.view.adapter.detail.DetailRecommendGoodsAdapter;
import com.brivivan.sandlife.activity.view.adapter.detail.DetailsCouponsAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.common.DetailCouponsDialog;
import com.brivivan.sandlife.activity.view.fragment.common.GoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGridView2;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.MyWebView;
import com.brivivan.sandlife.activity.view.widget.SNAmountView;
import com.brivivan.sandlife.activity.view.widget.SharePopupWindow;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.Badge;

public class GoodDetailFragment extends BaseFragment implements MerCommonContract.DetailView, ShareContract.ShareView, MerCommonContract.CartView {


    /*关于商品购买详情*/
    public static final String PARAM_GOOD_ID = "good_id";
    public static final String PARAM_GOOD_NAME = "good_name";
    public static final String PARAM_GOOD_FROM = "good_from";
    /**
     * Argument key for the instalment flag; getFrom reads it, but setDetail recomputes isStage
     * from the loaded stage rules, so the passed value only holds until the detail arrives.
     */
    public static final String KEY_IS_STAGE = "key_is_stage";
    /**
     * Last full HTML document built by setIntro for the intro web view.
     */
    private String content;
    /**
     * Chooses the instalment layout; setStageViewStatus and setPrice read it, so setDetail must
     * assign it before calling them.
     */
    private boolean isStage = false;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rv_recommend_goods;
    /**
     * Feeds the two-column recommendation grid; its data is replaced by setRecommendGoods on each
     * detail load.
     */
    private DetailRecommendGoodsAdapter detailRecommendGoodsAdapter;
    private DetailsCouponsAdapter detailsCouponsAdapter;
    /**
     * Second coupon row, used only when the detail has at least two discount entries.
     */
    private DetailsCouponsAdapter detailsCouponsAdapter2;

    @BindView(R.id.iv_ease_buy)
    ImageView iv_ease_buy;

    @BindView(R.id.iv_title)
    ImageView mTitleIv;
    @BindView(R.id.iv_shopcart)
    ImageView mShopcartIv;
    @BindView(R.id.iv_right)
    ImageView mRightIv;
    @BindView(R.id.iv_right_collect)
    ImageView mCollectIv;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.sv_detail)
    NestedScrollView mDetailSv;

    @BindView(R.id.tv_address)
    TextView mAddressTv;
    @BindView(R.id.tv_stock)
    TextView mStockTv;
    @BindView(R.id.tv_buy)
    TextView mBuyTv;
    @BindView(R.id.tv_add_cart)
    TextView mAddCartTv;

    @BindView(R.id.tv_good_name)
    TextView mGoodNameTv;
    @BindView(R.id.tv_good_price)
    MyTextView mPriceTv;
    @BindView(R.id.tv_good_price_max)
    MyTextView tv_good_price_max;
    @BindView(R.id.tv_good_price_count)
    TextView tv_good_price_count;

    @BindView(R.id.tv_indicator)
    TextView mIndicatorTv;
    @BindView(R.id.banner)
    Banner mGoodPicBanner;

    @BindView(R.id.ll_delivery)
    LinearLayout mDeliveryLl;
    @BindView(R.id.rl_detail)
    RelativeLayout mDetailRl;
    @BindView(R.id.tab_tilte)
    TabLayout mTitleTab;
    @BindView(R.id.rl_standard)
    RelativeLayout mStandardRl;
    @BindView(R.id.rl_service)
    RelativeLayout mServiceRl;
    @BindView(R.id.ll_service)
    LinearLayout mServiceWebView;
    @BindView(R.id.webview_intro)
    MyWebView mIntroWebView;
    @BindView(R.id.webview_package)
    MyWebView mPackageWebView;

    @BindView(R.id.ll_fail)
    LinearLayout mFailLl;
    @BindView(R.id.rl_title)
    RelativeLayout mTitleRl;

    @BindView(R.id.tv_commit_order)
    TextView mCommitOrder;

    /*关于优惠券*/
    @BindView(R.id.rv_coups_top)
    RecyclerView rv_coups_top;
    @BindView(R.id.rv_coups_bottom)
    RecyclerView rv_coups_bottom;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.ll_good_rules)
    LinearLayout ll_good_rules;
    @BindView(R.id.tv_rules_space)
    View tv_rules_space;
    @BindView(R.id.tv_stage_num)
    TextView tv_stage_num;
    @BindView(R.id.ll_good_price)
    LinearLayout ll_good_price;
    @BindView(R.id.ll_rules_price)
    LinearLayout ll_rules_price;
    @BindView(R.id.tv_good_rules_price)
    MyTextView tv_good_rules_price;
    @BindView(R.id.tv_stage_rule_num)
    TextView tv_stage_rule_num;
    @BindView(R.id.tv_good_count_not)
    TextView tv_good_count_not;
    @BindView(R.id.ll_good_count)
    LinearLayout ll_good_count;
    @BindView(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @BindView(R.id.ll_good_price_tag)
    LinearLayout ll_good_price_tag;
    @BindView(R.id.ll_stage_info)
    LinearLayout ll_stage_info;
    @BindView(R.id.rl_recommend)
    RelativeLayout mRecommendRl;
    @BindView(R.id.tv_good_price_tag)
    TextView tv_good_price_tag;

    private DialogPlus mBuyDialog;
    private SharePopupWindow mSharePopupWindow;
    private SNAmountView mAmountView;

    /**
     * Default stock area code, used after clearing and for "snmall" merchants; it is passed as is
     * to the presenter and the checkout screen.
     */
    private final String mSnDefaultArea = "71_72_77";
    /**
     * Default stock area code for "jdmall" merchants.
     */
    private final String mJdDefaultArea = "2_2813_51976";
    /**
     * Area code sent to the checkout screen; reset by setStockView and overwritten when the user
     * picks an address.
     */
    private String mAreaForStock;
    /**
     * Good id from the arguments, sent to the presenter's detail request.
     */
    private String mGoodsId;
    private MerCommonPresenter mPresenter;
    private Badge mBadgeView;
    /**
     * Banner image list; its size is the total shown by the page indicator, and setGoodPic may
     * replace it with the detail's own list.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    /**
     * Loaded detail; null from clearView until setDetail stores a non-null result, and most click
     * paths return early while it is null.
     */
    private CommonDetailPo mDetailPo;

    /*标题tab滑动*/
    private int mScreenHeight;
    /**
     * Screen positions of the four sections, filled on every scroll past the toolbar threshold.
     */
    private final int[] mDetailLocation = new int[2];
    private final int[] mStandardLocation = new int[2];
    private final int[] mServiceLocation = new int[2];
    private final int[] mRecommendLocation = new int[2];
    /**
     * Tab index last chosen by scrolling, so a tab is selected only when the section under the
     * scroll position changes.
     */
    private int mSelectIndex = 0;
    /**
     * True while a tab selection comes from scrolling, which tells onTabSelected not to scroll the
     * page again.
     */
    private boolean isScrollSelect = false;

    /*用户看见*/
    @BindView(R.id.vf_user_look)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_user_look)
    TextView tv_user_look;
    @BindView(R.id.ll_user_look)
    LinearLayout ll_user_look;

    private Activity mAct;
    private View mView;

    /**
     * More-menu popup, built on first use and reused after that.
     */
    private PopupWindow mMorePopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding and init run only once; later calls return the
        // same view with its loaded state.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_sandmall_gooddetail, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            // mAct must be set before init, because the coupon layout managers are built with it.
            init();
        }
        return mView;
    }

    /**
     * initParams creates the presenter and starts the first load via getFrom, so the toolbar and
     * coupon lists are set up before it; the recommend grid is only filled later, from setDetail.
     */
    private void init() {
        initToolBar();
        initCouponsAdapter();
        initParams();
        initAction();
        initRecommend();
    }

    private void initRecommend() {
        // Two-column grid for recommended goods, with 10-unit left and bottom gaps.
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(BaseActivity.myActivity, 2);
        rv_recommend_goods.setLayoutManager(layoutManager);
        ItemDecorationWithGridView2 itemDecorationWithGridView2 = new ItemDecorationWithGridView2().setLeft(10).setBottom(10);
        rv_recommend_goods.addItemDecoration(itemDecorationWithGridView2);
        detailRecommendGoodsAdapter = new DetailRecommendGoodsAdapter();
        rv_recommend_goods.setAdapter(detailRecommendGoodsAdapter);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off, so the outer NestedScrollView scrolls the whole page and the
        // grid lays out at its full content height.
        rv_recommend_goods.setHasFixedSize(true);
        rv_recommend_goods.setNestedScrollingEnabled(false);
        detailRecommendGoodsAdapter.setOnItemClickListener(po -> {
            // A tapped recommendation opens a new detail screen through actionStart, with the id
            // prefixed by "z:".
            actionStart("z:" + po.getGoods_id());
        });
    }

    private void initCouponsAdapter() {
        detailsCouponsAdapter = new DetailsCouponsAdapter();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false);
        rv_coups_top.setLayoutManager(layoutManager);
        detailsCouponsAdapter.setOnItemClickListener(new DetailsCouponsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String select_discount_id) {
                // A tap on a coupon chip ignores the chip id and forwards to ll_coupons, so
                // onViewClick opens the full coupon dialog.
                ll_coupons.performClick();
            }
        });
        rv_coups_top.setAdapter(detailsCouponsAdapter);

        detailsCouponsAdapter2 = new DetailsCouponsAdapter();
        WrapContentLinearLayoutManager layoutManager2 = new WrapContentLinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false);
        rv_coups_bottom.setLayoutManager(layoutManager2);
        rv_coups_bottom.setAdapter(detailsCouponsAdapter2);
        detailsCouponsAdapter2.setOnItemClickListener(new DetailsCouponsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String coupons) {
                ll_coupons.performClick();
            }
        });
    }

    private void initToolBar() {
        // Transparent bar with hidden title and tabs; the scroll listener calls this again
        // whenever the page is within 100 px of the top.
        mTitleRl.setBackgroundColor(getResources().getColor(R.color.tranparent));
        mTitleIv.setAlpha(0.0f);

        mBackIv.setImageResource(R.mipmap.icon_back_bg);
        mRightIv.setImageResource(R.mipmap.icon_more_bg);
        ((View) mCollectIv.getParent()).setVisibility(View.VISIBLE);

        mTitleTab.setAlpha(0.0f);
    }

    private void initParams() {
        // The fragment is both the detail view and the cart view for this presenter.
        mPresenter = new MerCommonPresenter(this, this);
        // Screen height used for tab scroll targets and for the half-screen threshold in
        // changeTabByScroll.
        mScreenHeight = ScreenUtil.getDisplayHeight(BaseActivity.myActivity);
        // Default area label, the same one setStockView sets again on clear and for the known
        // merchant kinds.
        mAddressTv.setText("上海市-徐汇区");
        /*商品图*/
        mGoodPicBanner.isAutoPlay(false);
        mGoodPicBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mGoodPicBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                RequestOptions myOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.preloading_big);
                // Each banner entry is loaded as a URL string with center crop and a preloading
                // placeholder.
                GlideUtil.loadImage(imageView, path.toString(), myOptions);
            }
        });

        initWebView();
        /*购物车数*/
        mBadgeView = MyProtocol.getBadgeView(8, 0, 0, mShopcartIv);
        // Runs last because it needs the presenter and the badge created above.
        getFrom();
    }

    private void initWebView() {
        /*介绍*/
        MyProtocol.setWebviewSetting(BaseActivity.myActivity, mIntroWebView);
        /*规格*/
        MyProtocol.setWebviewSetting(BaseActivity.myActivity, mPackageWebView);
        // Both web views are made non-focusable so they do not take focus from the rest of the
        // page.
        mIntroWebView.setFocusable(false);
        mPackageWebView.setFocusable(false);
    }

    private void getFrom() {
        // Also called from onHiddenChanged, so the page is reloaded from the arguments each time
        // the fragment is shown again.
        Bundle mBundle = this.getArguments();
        if (mBundle == null) {
            return;
        }
        if (mBundle != null) {
            String member_id;
            if (mBundle.containsKey(PARAM_GOOD_ID)) {
                member_id = mBundle.getString(PARAM_GOOD_ID);//取出bundle中存入的键值对
            } else {
                member_id = "";
            }
            // True only when the key is present and holds true; a missing key gives false.
            isStage = mBundle.containsKey(KEY_IS_STAGE) && mBundle.getBoolean(KEY_IS_STAGE, false);
            // With a blank id nothing is cleared or requested, so whatever the page showed before
            // stays.
            if (StringUtil.isNotBlank(member_id)) {
                mGoodsId = member_id;
                // The page is cleared before the request, so the previous goods do not show while
                // the new detail loads.
                clearView();
                BaseActivity.showProgressDialog();
                // Logged-in users get the detail with their code and a server cart count;
                // otherwise the count comes from the offline cart.
                if (BaseActivity.getCurrentUser() != null) {
                    mPresenter.getDetail(mGoodsId, BaseActivity.getCurrentUser().getCode());
                    mPresenter.getCartNum();
                } else {
                    mPresenter.getDetail(mGoodsId);
                    setCartNum(OfflineCartUtil.getCartNum());
                }
            }
        }
    }

    /*点击操作*/
    private void initAction() {
        /*商品详情界面滑动*/
        mDetailSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY)
                -> {
            // Under 100 px the bar stays transparent; beyond that, the bar fades in and the tab
            // follows the visible section.
            if (scrollY < 100) {
                initToolBar();
            } else {
                setNoTransToolBar(scrollY);
                changeTabByScroll(scrollY);
            }
        });
        /*标题tab栏切换*/
        mTitleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only taps scroll the page; a selection made by changeTabByScroll has set
                // isScrollSelect and is skipped here.
                if (!isScrollSelect) {
                    /*点击tab滑动*/
                    if (position == 0) {
                        // Target is top minus height plus screen height; for example top 2000,
                        // height 600 and screen 1920 scroll to 3320.
                        mDetailSv.smoothScrollTo(0, mDetailRl.getTop() - mDetailRl.getHeight() + mScreenHeight);
                    } else if (position == 1) {
                        mDetailSv.smoothScrollTo(0, mStandardRl.getTop() - mStandardRl.getHeight() + mScreenHeight);
                    } else if (position == 2) {
                        mDetailSv.smoothScrollTo(0, mServiceRl.getTop() - mServiceRl.getHeight() + mScreenHeight);
                    } else {
                        mDetailSv.smoothScrollTo(0, mRecommendRl.getTop() - mRecommendRl.getHeight() + mScreenHeight);
                    }
                }
                // Cleared after every selection so the next user tap scrolls again.
                isScrollSelect = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        /*图片轮播*/
        mGoodPicBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the current page and the total; page 0 of five images reads "1   5".
                mIndicatorTv.setText((position + 1) + "   " + mPicUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setNoTransToolBar(int scrollY) {
        // Alpha grows from 0 at scroll 100 to 1 at scroll 300; for example scroll 240 gives 0.7.
        // Below 0.7 the dark-background icons and the collect button stay; above it the white
        // icons show, the collect button hides and alpha is held at 1.
        float alpha = (scrollY - 100.0f) / 200.0f;
        if (alpha < 0.7f) {
            mBackIv.setImageResource(R.mipmap.icon_back_bg);
            mRightIv.setImageResource(R.mipmap.icon_more_bg);
            ((View) mCollectIv.getParent()).setVisibility(View.VISIBLE);
        } else if (alpha > 0.7f && alpha < 1.0f) {
            mBackIv.setImageResource(R.mipmap.icon_back_white);
            mRightIv.setImageResource(R.mipmap.icon_more_white);
            ((View) mCollectIv.getParent()).setVisibility(View.GONE);
        } else {
            // Caps the alpha once the scroll reaches 300 px or more.
            alpha = 1.0f;
            mBackIv.setImageResource(R.mipmap.icon_back_white);
            mRightIv.setImageResource(R.mipmap.icon_more_white);
            ((View) mCollectIv.getParent()).setVisibility(View.GONE);
        }
        mTitleIv.setAlpha(alpha);
        mTitleTab.setAlpha(alpha);
    }

    private void changeTabByScroll(int scrollY) {
        mDetailRl.getLocationOnScreen(mDetailLocation);
        mStandardRl.getLocationOnScreen(mStandardLocation);
        mServiceRl.getLocationOnScreen(mServiceLocation);
        mRecommendRl.getLocationOnScreen(mRecommendLocation);

        // The index is the last section whose top plus half a screen lies above scrollY. With
        // screen 1920 (half 960), a spec section top of 1500 and scrollY 2600, the check 2460 <
        // 2600 picks index 1, unless the later sections also pass.
        int halfScreenHeight = mScreenHeight / 2;
        int index = 0;
        if (mStandardRl.getTop() + halfScreenHeight < scrollY) {
            index = 1;
        }
        if (mServiceRl.getTop() + halfScreenHeight < scrollY) {
            index = 2;
        }
        if (mRecommendRl.getTop() + halfScreenHeight < scrollY) {
            index = 3;
        }

        // Selecting only on change avoids reselecting the same tab on every scroll event; the flag
        // stops onTabSelected from scrolling back.
        if (index != mSelectIndex) {
            mSelectIndex = index;
            isScrollSelect = true;
            mTitleTab.getTabAt(index).select();
        } else {
            isScrollSelect = false;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_right_collect, R.id.iv_fail_back, R.id.tv_add_cart, R.id.tv_buy,
            R.id.tv_commit_order, R.id.ll_address, R.id.ll_shop, R.id.ll_shopcart, R.id.ll_share, R.id.ll_coupons, R.id.btn_go_around})
    public void onViewClick(View view) {
        // Every click is dropped while BaseActivity reports the page as not clickable.
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (view.getId()) {
            /* 返回*/
            case R.id.iv_back:
            case R.id.iv_fail_back:
                back();
                break;
            case R.id.iv_right:
                showMorePopupWindow();
                break;
            /* 收藏*/
            case R.id.iv_right_collect:
                onCollectClick();
                break;
            /* 选择地址*/
            case R.id.ll_address:
                onAddressClick();
                break;
            /* 购物车*/
            case R.id.ll_shopcart:
                ShopCartFragment.actionStart();
                break;
            /* 分享*/
            case R.id.ll_share:
                onShareClick();
                break;
            /*优惠券*/
            case R.id.ll_coupons:
                // The coupon dialog needs the loaded goods id; logged-out users pass an empty
                // member id.
                if (null == mDetailPo) {
                    return;
                }
                String memberId = "";
                if (BaseActivity.getCurrentUser() != null) {
                    memberId = BaseActivity.getCurrentUser().getMember_id();
                }
                DetailCouponsDialog detailCouponsDialog = new DetailCouponsDialog(mAct, mDetailPo.getGoods_id(), memberId);
                detailCouponsDialog.show();
                break;
            /*进入店铺*/
            case R.id.ll_shop:
                onShopClick();
                break;
            /* 加入购物车*/
            case R.id.tv_add_cart:
                if (null == mDetailPo)
                    break;
                // Logged-in adds go through the presenter and finish in addCartSucc; offline adds
                // are saved locally and the badge is refreshed from the offline count only when
                // the save succeeds.
                if (BaseActivity.getCurrentUser() != null) {
                    mPresenter.addCart(mDetailPo);
                } else {
                    /*离线购物车存储*/
                    if (OfflineCartUtil.saveGoodDetail(mDetailPo)) {
                        ToastUtil.showToast(BaseActivity.myActivity, "加入购物车成功");
                        setCartNum(OfflineCartUtil.getCartNum());
                    }
                }
                break;
            /* 立即购买*/
            case R.id.tv_buy:
                // Buying requires a logged-in user; checkUser returns false otherwise and the
                // dialog is not shown.
                if (!BaseActivity.checkUser(BaseActivity.myActivity))
                    return;
                showBuyDialog();
                break;
            /* 确认下单*/
            case R.id.tv_commit_order:
                if (null == mDetailPo)
                    break;
                if (!BaseActivity.checkUser(BaseActivity.myActivity))
                    return;
                // Direct checkout always sends quantity "1" and the current stock area, unlike the
                // buy dialog, which sends the chosen amount.
                CommonMerUtil.startBalanceFragment(mDetailPo.getMerIdent(),
                        mDetailPo.getSku(), mDetailPo.getGoods_id(), "1", mDetailPo.getMerName(), mAreaForStock);
                break;
            case R.id.btn_go_around:
                if (mDetailPo != null) {
                    // Opens a goods list built from the three back-category ids of the current
                    // goods.
                    GoodListFragment.actionStart(mDetailPo.getBackOneId(), mDetailPo.getBackTwoId(), mDetailPo.getBackThreeId(), "猜你喜欢");
                }
                break;
        }
    }

    /*收藏、取消收藏操作*/
    private void onCollectClick() {
        if (null == mDetailPo) return;
        // The icon's selected state decides between removing and adding; collectResult flips that
        // state only after the presenter reports success.
        if (mCollectIv.isSelected()) {
            handleCollect("del");
        } else {
            handleCollect("add");
        }
    }

    /*收藏、取消收藏提交*/
    private void handleCollect(String option) {
        // Needs both sku and merchant ident; the body is a JSON array holding one HandleCollectPo.
        String sku = mDetailPo.getSku();
        String merIdent = mDetailPo.getMerIdent();
        if (StringUtil.isNotBlank(sku) && StringUtil.isNotBlank(merIdent)) {
            List<HandleCollectPo> handleCollectPoList = new ArrayList<>();
            HandleCollectPo handleCollectPo = new HandleCollectPo(merIdent, sku);
            handleCollectPoList.add(handleCollectPo);
            String handleCollectBody = GsonUtil.create().toJson(handleCollectPoList);
            if (StringUtil.isNotBlank(handleCollectBody)) {
                mPresenter.collect(handleCollectBody, option);
            }
        }
    }

    /*点击分享*/
    private void onShareClick() {
        if (null == mDetailPo) return;
        String goods_id = mDetailPo.getGoods_id();
        if (StringUtil.isNotBlank(goods_id)) {
            // Share info arrives later through setShareInfo, which opens the share popup.
            new SharePresenter(this).getShareInfo("goods", goods_id);
        }
    }

    /*点击店铺*/
    private void onShopClick() {
        if (null != mDetailPo) {
            // Opens the seller's goods list, titled with the merchant name.
            GoodListFragment.actionStart(mDetailPo.getSeller_id(), mDetailPo.getMerName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing again reloads the goods from the arguments; hiding scrolls back to the top for
        // the next time the page is shown.
        if (!hidden) {
            getFrom();
        } else {
            mDetailSv.smoothScrollTo(0, 0);
        }
    }

    /*清空视图*/
    private void clearView() {
        // Dropping the buy dialog makes showBuyDialog build a new one for the next goods.
        mDetailPo = null;
        mBuyDialog = null;
        mFailLl.setVisibility(View.GONE);
        // Clear mode resets the top, stock, web views and buttons; buying is disabled until a new
        // detail arrives.
        setTopView(true, null);
        setStockView(true, null);
        setBottomInfo(null);
        setBottomBuy(null);
    }

    /*显示立即购买弹窗*/
    private void showBuyDialog() {
        if (null == mDetailPo)
            return;
        // The dialog is built once per loaded goods and reused until clearView drops it.
        if (null == mBuyDialog) {
            View buyView = LayoutInflater.from(BaseActivity.myActivity).inflate(
                    R.layout.dialog_sandmall_buy, null, false);
            ImageView goodIv = (ImageView) buyView.findViewById(R.id.iv_buy_good_pic);
            TextView goodNameTv = (TextView) buyView.findViewById(R.id.tv_buy_good_name);
            TextView goodPriceTv = (TextView) buyView.findViewById(R.id.tv_buy_good_price);
            TextView goodNoTv = (TextView) buyView.findViewById(R.id.tv_buy_good_no);
            LinearLayout countLl = (LinearLayout) buyView.findViewById(R.id.ll_buy_good_count);

            mAmountView = new SNAmountView();
            countLl.addView(mAmountView.initView());
            /*起始购买量*/
            mAmountView.setMin(mDetailPo.getMini_numToInt());
            mAmountView.setNum(mDetailPo.getMini_numToInt());
            /*商品图*/
            List<String> goods_imgs = mDetailPo.getImages();
            if (null != goods_imgs && goods_imgs.size() != 0) {
                GlideUtil.loadImage(goodIv, mDetailPo.getImages().get(0), R.mipmap.icon_zhanwei);
            }
            /*商品名*/
            goodNameTv.setText(mGoodNameTv.getText().toString());
            /*商品型号*/
            goodNoTv.setText(mDetailPo.getBn());
            /*商品价格*/
            String price = mPriceTv.getText().toString();
            if (price.startsWith("\u00a5") || price.startsWith("\uffe5")) {
                price = price.substring(1);
            }
            setPriceText(goodPriceTv, price, 20);
            mBuyDialog = DialogPlus.newDialog(BaseActivity.myActivity)
                    .setContentHolder(new ViewHolder(buyView))
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM)
                    .setContentBackgroundResource(R.color.tranparent)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            // Cancel closes the dialog, commit goes to checkout with the chosen
                            // amount, and any other click is passed to mAmountView.
                            switch (view.getId()) {
                                case R.id.iv_buy_cancel:
                                    mBuyDialog.dismiss();
                                    break;
                                case R.id.tv_buy_commit:
                                    mBuyDialog.dismiss();
                                    CommonMerUtil.startBalanceFragment(mDetailPo.getMerIdent(),
                                            mDetailPo.getSku(), mDetailPo.getGoods_id(), mAmountView.getNum() + "", mDetailPo.getMerName(), mAreaForStock);
                                    break;
                                default:
                                    mAmountView.onClick(dialog, view);
                                    break;
                            }
                        }
                    }).create();
        }
        mBuyDialog.show();
    }

    @Override
    public void setDetail(CommonDetailPo po) {
        if (po != null) {
            mDetailPo = po;
            // Goods that are not marketable show the failure layout and skip the rest; mDetailPo
            // is still stored, so handlers that need it keep working.
            if (isShowFail(po)) {
                BaseActivity.dismissDialog();
                return;
            }
            // Instalment mode comes from the data: any stage rule switches it on, whatever the
            // argument said.
            isStage = (null != po && null != po.getStage_rules() && po.getStage_rules().size() > 0) ? true : false;
            /*分期视图*/
            setStageViewStatus();
            /*顶部视图*/
            setTopView(false, po);
            /*库存*/
            setStockView(false, po);
            /*优惠券*/
            setCoupons(po);
            // The ease-buy image is shown only when the detail carries its URL.
            if (TextUtils.isEmpty(po.getEaseBuyImg())) {
                iv_ease_buy.setVisibility(View.GONE);
            } else {
                iv_ease_buy.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(iv_ease_buy, po.getEaseBuyImg());
            }
            /*底部视图*/
            setBottomInfo(po);
            /*按钮点击*/
            setBottomBuy(po);
            /*猜你喜欢*/
            setRecommendGoods(po);
        }

        // The progress dialog is closed even when the presenter delivers null.
        BaseActivity.dismissDialog();
    }

    /*猜你喜欢*/
    private void setRecommendGoods(CommonDetailPo po) {
        // Replaces the recommendation grid contents with the detail's recommended goods.
        detailRecommendGoodsAdapter.setData(po.getRecommendYou());
    }

    /*优惠券*/
    private void setCoupons(CommonDetailPo po) {
        // No discount list or an empty one hides the block; one entry fills the top row; two or
        // more fill the top and bottom rows with the first two entries, and later entries are not
        // shown in these rows.
        if (null != po && null != po.getDiscountData()) {
            ll_coupons.setVisibility(View.VISIBLE);
            if (po.getDiscountData().size() == 0) {
                ll_coupons.setVisibility(View.GONE);
            } else if (po.getDiscountData().size() == 1) {
                rv_coups_top.setVisibility(View.VISIBLE);
                rv_coups_bottom.setVisibility(View.GONE);
                detailsCouponsAdapter.setData(po.getDiscountData().get(0));
            } else if (po.getDiscountData().size() >= 2) {
                rv_coups_top.setVisibility(View.VISIBLE);
                rv_coups_bottom.setVisibility(View.VISIBLE);
                detailsCouponsAdapter.setData(po.getDiscountData().get(0));
                detailsCouponsAdapter2.setData(po.getDiscountData().get(1));
            }
        } else {
            ll_coupons.setVisibility(View.GONE);
        }
    }

    private void setStageViewStatus() {
        // Swaps the plain goods block and price for the instalment rules block and price.
        if (isStage) {
            ll_good.setVisibility(View.GONE);
            ll_good_rules.setVisibility(View.VISIBLE);
            tv_rules_space.setVisibility(View.VISIBLE);
            ll_rules_price.setVisibility(View.VISIBLE);
            ll_good_price.setVisibility(View.GONE);
        } else {
            ll_good.setVisibility(View.VISIBLE);
            ll_good_rules.setVisibility(View.GONE);
            tv_rules_space.setVisibility(View.GONE);
            ll_rules_price.setVisibility(View.GONE);
            ll_good_price.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectResult(boolean result) {
        // On success the selected state and icon flip between collected and not; on failure they
        // stay unchanged.
        if (result) {
            if (mCollectIv.isSelected()) {
                mCollectIv.setSelected(false);
                mCollectIv.setImageResource(R.mipmap.icon_collect_bg);
            } else {
                mCollectIv.setSelected(true);
                mCollectIv.setImageResource(R.mipmap.icon_collect_bg_sel);
            }
        }
    }

    private boolean isShowFail(CommonDetailPo po) {
        // Failure layout shows exactly when the goods are not marketable.
        boolean result = !po.isMarketable();
        mFailLl.setVisibility(result ? View.VISIBLE : View.GONE);
        return result;
    }

    @Override
    public void addCartSucc() {
        // After a successful add, the count is fetched from the server again to refresh the badge.
        BaseActivity.showAlertDialog("加入购物车成功");
        mPresenter.getCartNum();
    }

    /*key_库存*/
    @Override
    public void setStock(boolean stockResult, String stock) {
        // A blank stock string shows the failure text; stockResult alone enables or disables the
        // buy buttons.
        mDeliveryLl.setVisibility(View.VISIBLE);
        mStockTv.setText(StringUtil.isBlank(stock) ? "获取库存失败" : stock);
        setBottomBuy(stockResult);
    }

    private void setTopView(boolean clear, CommonDetailPo po) {
        // Clear mode blanks the price and name, puts one placeholder entry in the banner, and
        // unmarks the collect icon.
        if (clear) {
            setGoodPic(null);
            mPriceTv.setText("");
            mGoodNameTv.setText("");
            setCollect(null);
            setUserLook(null);
        } else {
            setGoodPic(po);
            setUserLook(po);
            setPrice(po);
            setCollect(po);
            // A blank name leaves the title empty.
            mGoodNameTv.setText(po != null && StringUtil.isNotBlank(po.getName()) ? po.getName() : "");
        }
    }

    /*用户看见的动态展示*/
    private void setUserLook(CommonDetailPo po) {
        // Entries are read only when the detail has at least one recent-browse record.
        if (null == po || null == po.getLatelyBrowse() || po.getLatelyBrowse().size() < 1) {
            ll_user_look.setVisibility(View.GONE);
            return;
        } else {
            ll_user_look.setVisibility(View.GONE);
        }
        // The first record is written into the static text view; each record is then inflated as
        // its own flipper child.
        tv_user_look.setText(po.getLatelyBrowse().get(0).getUser_text() + " " + po.getLatelyBrowse().get(0).getOrder_time());
        //设置动画
        Animation anim = AnimationUtils.loadAnimation(BaseActivity.myActivity, R.anim.anim_vertical_in);
        viewFlipper.setInAnimation(anim);
        anim = AnimationUtils.loadAnimation(BaseActivity.myActivity, R.anim.anim_vertical_out);
        viewFlipper.setOutAnimation(anim);
        //设置动画间隔
        viewFlipper.setFlipInterval(3500);
        for (LatelyBrowsePo data : po.getLatelyBrowse()) {
            //设置View
            View view = LayoutInflater.from(mAct)
                    .inflate(R.layout.layout_view_flipper_user_look, viewFlipper, false);
            TextView tv_user_look = view.findViewById(R.id.tv_user_look);
            tv_user_look.setText(data.getUser_text() + "  " + data.getOrder_time());
            viewFlipper.addView(view);
        }
        viewFlipper.startFlipping();
    }

    private void setGoodPic(CommonDetailPo po) {
        // The banner always receives at least one entry: an empty string when there are no images,
        // with the indicator hidden.
        mPicUrlList.clear();
        if (po == null) {
            mIndicatorTv.setVisibility(View.GONE);
            mPicUrlList.add("");
            mGoodPicBanner.setImages(mPicUrlList);
            mGoodPicBanner.start();
            return;
        }
        // The detail's own image list becomes the banner list, so the indicator total matches it.
        mPicUrlList = po.getImages();
        if (mPicUrlList == null || mPicUrlList.size() <= 0) {
            mIndicatorTv.setVisibility(View.GONE);
            mPicUrlList = new ArrayList<>();
            mPicUrlList.add("");
            mGoodPicBanner.setImages(mPicUrlList);
            mGoodPicBanner.start();
        } else {
            mGoodPicBanner.setImages(mPicUrlList);
            mGoodPicBanner.start();
            // The indicator is shown only when there is more than one image to page through.
            if (mPicUrlList.size() > 1) {
                mIndicatorTv.setVisibility(View.VISIBLE);
            } else {
                mIndicatorTv.setVisibility(View.GONE);
            }
        }
    }


    private void setPrice(CommonDetailPo po) {

        tv_stage_num.setVisibility(View.GONE);
        // Instalment pricing reads the first stage rule, which setDetail guarantees exists because
        // isStage is derived from a non-empty rule list.
        if (isStage) {
            ll_stage_info.setVisibility(View.VISIBLE);

            RulesPo rulesPo = po.getStage_rules().get(0);
            setPriceText(tv_good_rules_price, rulesPo.getStage_price(), 22);
            // Appends the rule's stage count to the instalment price.
            tv_stage_rule_num.setText(" *" + rulesPo.getStage_num() + "期");

            if (TextUtils.isEmpty(rulesPo.getSubsidy_text())) {
                tv_stage_num.setVisibility(View.GONE);
            } else {
                tv_stage_num.setVisibility(View.VISIBLE);
                tv_stage_num.setText(rulesPo.getSubsidy_text());
            }

            // The total price line appears only for a numeric price.
            if (po != null && StringUtil.isNum(po.getPrice())) {
                tv_good_price_count.setVisibility(View.VISIBLE);
                tv_good_price_count.setText("总价" + MyMoneyUtil.getCurrency(po.getPrice()));
            } else {
                tv_good_price_count.setVisibility(View.GONE);
            }
        } else {
            ll_stage_info.setVisibility(View.GONE);
            // A numeric price is shown at 22; with a discount the original price turns gray and
            // the after-discount price and tag appear, otherwise the price is red and the tag is
            // hidden.
            if (po != null && StringUtil.isNum(po.getPrice())) {
                setPriceText(mPriceTv, po.getPrice(), 22);
                if (po.isHasDiscount()) {
                    mPriceTv.setTextColor(Color.parseColor("#333333"));
                    ll_good_price_tag.setVisibility(View.VISIBLE);
                    setPriceText(tv_good_price_max, po.getAfterDiscount(), 22);
                    tv_good_price_tag.setVisibility(TextUtils.isEmpty(po.getDiscountDesc()) ? View.GONE : View.VISIBLE);
                    tv_good_price_tag.setText(po.getDiscountDesc());
                } else {
                    mPriceTv.setTextColor(Color.parseColor("#FF1B1B"));
                    ll_good_price_tag.setVisibility(View.GONE);
                }
            } else {
                // A non-numeric price shows placeholder text instead of an amount.
                mPriceTv.setText("暂无报价");
            }
        }

    }

    /**
     * An empty price leaves the view unchanged. The formatted string gets its first character at
     * 14 dp and the rest at the given size; for a six-character result, character 0 is 14 dp and
     * characters 1 to 5 use size.
     */
    private void setPriceText(TextView textView, String price, int size) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        String priceString = MyMoneyUtil.getCurrency(price);
        SpannableString spannableString = new SpannableString(priceString);
        AbsoluteSizeSpan sizeSpanSmall = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpanSmall, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpanLarge = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeSpanLarge, 1, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setCollect(CommonDetailPo po) {
        // The icon shows collected only when the detail says the goods are a favourite; null
        // clears it.
        if (po != null && po.isFav()) {
            mCollectIv.setSelected(true);
            mCollectIv.setImageResource(R.mipmap.icon_collect_bg_sel);
        } else {
            mCollectIv.setSelected(false);
            mCollectIv.setImageResource(R.mipmap.icon_collect_bg);
        }
    }

    /**
     * 设置库存
     * @param clear true:  仅清空布局不操作结果显示
     */
    public void setStockView(boolean clear, CommonDetailPo po) {
        // Clear mode resets to the default area and hides the delivery row. Otherwise the merchant
        // ident picks the stock area, and an unknown ident keeps the previous area.
        if (clear) {
            mAreaForStock = mSnDefaultArea;
            mAddressTv.setText("上海市-徐汇区");
            mDeliveryLl.setVisibility(View.GONE);
            mStockTv.setText("");
        } else {
            mDeliveryLl.setVisibility(View.VISIBLE);
            if (po != null) {
                switch (po.getMerIdent()) {
                    case "snmall":
                        mAreaForStock = mSnDefaultArea;
                        mAddressTv.setText("上海市-徐汇区");
                        break;
                    case "jdmall":
                        mAreaForStock = mJdDefaultArea;
                        mAddressTv.setText("上海市-徐汇区");
                        break;
                    case "self":
                        // "self" goods send an empty area to checkout.
                        mAreaForStock = "";
                        mAddressTv.setText("上海市-徐汇区");
                        break;
                    default:
                        break;
                }
                // has_store is compared as text without case; anything other than true or false
                // shows the failure message.
                if ("true".equalsIgnoreCase(po.getHas_store())) {
                    mStockTv.setText("有库存");
                } else if ("false".equalsIgnoreCase(po.getHas_store())) {
                    mStockTv.setText("无库存");
                } else {
                    mStockTv.setText("获取库存失败");
                }
            } else {
                mStockTv.setText("获取库存失败");
            }
        }
    }

    private void onAddressClick() {
        // The picker is scoped to the goods' merchant. A pick updates the label, asks the
        // presenter for stock in that area (answered in setStock) and keeps the code for checkout.
        if (null != mDetailPo)
            CommonAresSelectUtil.getInstance().showDialog(mDetailPo.getMerIdent(), new CommonAresSelectUtil.AddressSelectListener() {
                @Override
                public void onAddressSelect(String ares, String areaCode, String extra) {
                    mAddressTv.setText(ares);
                    mPresenter.getStock(mDetailPo, areaCode);
                    mAreaForStock = areaCode;
                }
            });
    }

    public void setBottomInfo(CommonDetailPo mDetailPo) {
        // Null is passed on to both loaders, which then load their empty asset pages.
        setIntro(mDetailPo);
        setStandard(mDetailPo);
    }

    /**
     * Rewrites the intro HTML, wraps it in a page with local stylesheets and full-width images,
     * and loads it without a base URL. A null detail loads the bundled intro page, a blank intro
     * loads nothing, and any exception is printed and ignored.
     */
    private void setIntro(CommonDetailPo po) {
        try {
            if (po != null) {
                String content = po.getIntro();
                if (StringUtil.isNotBlank(content)) {
                    if (content.contains("=\"//") || content.contains("='//") || content.contains("&lt;")) {
                        content = content.replaceAll("=\"//", "=\"http://");
                        content = content.replaceAll("='//", "='http://");
                        content = content.replaceAll("&lt;/br&gt;", "<br>");
                        content = content.replaceAll("&lt;br&gt;", "<br>");
                        content = content.replaceAll("&lt;br /&gt;;", "<br>");
                    }

                    if (content.contains("<link") && content.contains("stylesheet")) {
                    }
                    if (content.contains("<table style=") && content.contains("<tbody style=")) {
                    } else if (content.contains("<TABLE style=") && content.contains("<TBODY style=")) {
                    }
                    if (content.contains("moduleId=") || content.contains("moduleName=")) {
                        while (true) {
                            // Removes each moduleId='...' attribute from the prefix through its
                            // closing quote. For "x moduleId='ab' y", index is 2, end is 2, and
                            // the result keeps content up to 2 and from 15, giving "x  y".
                            int index = content.indexOf("moduleId='");
                            if (index <= 0) {
                                break;
                            }
                            int end = content.substring(index + 10).indexOf("'");
                            content = content.substring(0, index) + content.substring(index + end + 11);
                        }
                        while (true) {
                            // Same removal for moduleName='...', whose prefix is 12 characters,
                            // hence the offsets 12 and 13.
                            int index = content.indexOf("moduleName='");
                            if (index <= 0) {
                                break;
                            }
                            int end = content.substring(index + 12).indexOf("'");
                            content = content.substring(0, index) + content.substring(index + end + 13);
                        }
                    }
                    this.content = content;

                    // Protocol-relative links to one image host are rewritten to https.
                    this.content = content.replaceAll("\\/\\/img30.360buyimg", "https:\\/\\/img30.360buyimg");

                    // Wraps the body in a page that links local stylesheets and a script and
                    // forces images to full width.
                    this.content =
                            "<html>\n" +
                                    "<head>\n" +
                                    "\n" +
                                    "    <meta charset=\"UTF-8\">\n" +
                                    "\n" +
                                    "    <link rel=\"stylesheet\" href=\"css.css\" type=\"text/css\">\n" +
                                    "    <link rel=\"stylesheet\" href=\"base.css\" type=\"text/css\">\n" +
                                    "    <link rel=\"stylesheet\" href=\"framework.css\" type=\"text/css\">\n" +
                                    "    <link rel=\"stylesheet\" href=\"lang.css\" type=\"text/css\">\n" +
                                    "\n" +
                                    "    <script type=\"text/javascript\" src=\"../js/jquery-2.1.1.js\"></script>\n" +
                                    "    <script>\n" +
                                    "\n" +
                                    "        \n" +
                                    "    </script>\n" +
                                    "\n" +
                                    "</head>\n" +
                                    "<style>img{\n" +
                                    "width:100%} </style><body>" + this.content + "</body>\n</html>";
                    Log.e("content2", this.content);
                    // A null base URL means the relative stylesheet and script paths in the
                    // wrapper resolve against no base.
                    mIntroWebView.loadDataWithBaseURL(null, this.content, "text/html", "utf-8", null);
                }
            } else {
                // With no detail, the bundled intro page is loaded from the app assets.
                mIntroWebView.loadUrl("file:///android_asset/sandmall/sandmall_intro.html");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spec comes from the standard text when it is non-blank. Otherwise HTML tables are built
     * from params: one table per group, with a header row for its description and one row for each
     * description and value pair. No detail gives "", and no params gives null.
     */
    private String getStandard(CommonDetailPo mDetailPo) {
        if (mDetailPo == null) {
            return "";
        }
        String result = mDetailPo.getStandard();
        if (StringUtil.isNotBlank(result)) {
            return result;
        }

        List<CommonDetailPo.ParamsPo> params = mDetailPo.getParams();
        if (params == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            CommonDetailPo.ParamsPo paramsPo = params.get(i);
            buffer.append("<table cellpadding=\"0\" cellspacing=\"1\" width=\"100%\" border=\"0\" class=\"Ptable\"><tbody>");
            // String.valueOf turns a null description into "null", and htmlEncode escapes markup
            // characters before they enter the table.
            buffer.append("<tr><th class=\"tdTitle\" colspan=\"2\">" + TextUtils.htmlEncode(String.valueOf(paramsPo.getDesc())) + "</th>");
            List<CommonDetailPo.ParamsPo.ValPo> valPos = paramsPo.getVal();
            for (int j = 0; j < valPos.size(); j++) {
                CommonDetailPo.ParamsPo.ValPo valPo = valPos.get(j);
                buffer.append("</tr><tr><td class=\"tdTitle\">" + TextUtils.htmlEncode(String.valueOf(valPo.getDesc())) + "</td><td class=\"Ptabletdright\">"
                        + TextUtils.htmlEncode(String.valueOf(valPo.getVal())) + "</td></tr>");
            }
            buffer.append("</tbody></table>");
        }
        return buffer.toString();
    }

    /**
     * A non-blank spec is shown by loading the bundled package page and then injecting the spec
     * through its addContent script once the page has finished loading.
     */
    private void setStandard(CommonDetailPo po) {
        if (po != null) {
            String standard = getStandard(po);
            if (StringUtil.isNotBlank(standard)) {
                mPackageWebView.loadUrl("file:///android_asset/sandmall/sandmall_package.html");
                mPackageWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Injection waits for onPageFinished so that addContent is defined on the
                        // page before it is called.
                        mPackageWebView.loadUrl("javascript:addContent('" + toJsStringContent(standard) + "')");
                    }
                });
            }
        } else {
            // With no detail, the package page is loaded without any injected spec.
            mPackageWebView.loadUrl("file:///android_asset/sandmall/sandmall_package.html");
        }
    }

    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void setBottomBuy(CommonDetailPo po) {
        if (po == null) {
            setBottomBuy(false);
            return;
        }
        // Buying needs marketable goods in stock with a numeric price; a null detail disables it.
        boolean canBuy = po.isMarketable() && po.isHas_store();
        canBuy = StringUtil.isNum(po.getPrice()) && canBuy;
        setBottomBuy(canBuy);
    }

    private void setBottomBuy(boolean canBuy) {
        // The count row or the no-stock text is shown, and the text colours change with the same
        // flag that enables or disables both buttons.
        mAddCartTv.setClickable(canBuy);
        mBuyTv.setClickable(canBuy);
        ll_good_count.setVisibility(canBuy ? View.VISIBLE : View.GONE);
        tv_good_count_not.setVisibility(canBuy ? View.GONE : View.VISIBLE);
        mAddCartTv.setTextColor(canBuy ? MyColor.getColor_white(BaseActivity.myActivity)
                : MyColor.getCOLOR_50666666(BaseActivity.myActivity));
        mBuyTv.setTextColor(canBuy ? MyColor.getColor_white(BaseActivity.myActivity)
                : MyColor.getCOLOR_50FFFFFF(BaseActivity.myActivity));
    }

    /*main 和 more的pop点击监听*/
    class MorePopClickListener implements android.view.View.OnClickListener {
        /**
         * Each of the four more-menu items dismisses the popup first, then opens home, the
         * category menu, sharing or the collection list.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_main:
                    mMorePopupWindow.dismiss();
                    SlidingActivity.actionStart(BaseActivity.myActivity, "home");
                    break;
                case R.id.ll_category:
                    mMorePopupWindow.dismiss();
                    SlidingActivity.actionStart(BaseActivity.myActivity, "menu");
                    break;
                case R.id.ll_share:
                    mMorePopupWindow.dismiss();
                    GoodDetailFragment.this.onShareClick();
                    break;
                case R.id.ll_my_collect:
                    mMorePopupWindow.dismiss();
                    // The collection list needs login; the popup is already dismissed when
                    // checkUser fails.
                    if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
                        return;
                    }
                    Intent intent = new Intent(BaseActivity.myActivity,
                            MyCollectionActivity.class);
                    BaseActivity.myActivity.startActivity(intent);
                    break;
            }
        }
    }

    private void showMorePopupWindow() {
        // Built once, 120 dp wide, focusable and outside-touchable with a transparent background,
        // so a tap outside closes it.
        if (null == mMorePopupWindow) {
            View view = LayoutInflater.from(BaseActivity.myActivity).inflate(
                    R.layout.popup_more_layout, null);
            mMorePopupWindow = new PopupWindow(view, Util.dp2Px(getContext(), 120),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setFocusable(true);
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout mainLl = (LinearLayout) view.findViewById(R.id.ll_main);
            LinearLayout categoryLl = (LinearLayout) view.findViewById(R.id.ll_category);
            LinearLayout myCollectLl = (LinearLayout) view.findViewById(R.id.ll_my_collect);
            LinearLayout shareLl = (LinearLayout) view.findViewById(R.id.ll_share);

            mainLl.setOnClickListener(new MorePopClickListener());
            categoryLl.setOnClickListener(new MorePopClickListener());
            myCollectLl.setOnClickListener(new MorePopClickListener());
            shareLl.setOnClickListener(new MorePopClickListener());
        }
        // A tap on the more icon toggles the popup.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            mMorePopupWindow.showAsDropDown(mRightIv, -2, 22, Gravity.END);
        }
    }

    private void showSharePopupWindow(SharePo po) {
        // The share popup is created once; its item listener is set again on every call so it uses
        // the latest share info.
        if (null == mSharePopupWindow) {
            mSharePopupWindow = new SharePopupWindow(BaseActivity.myActivity);
        }
        mSharePopupWindow.setOnClickItemListener(share_media -> {
            mSharePopupWindow.dismiss();
            // The shared link is the goods-detail share URL followed by the current goods id.
            String goods_id = mDetailPo.getGoods_id();
            BaseActivity.onShare(share_media, po.getTitle(), po.getContent(), po.getImage(),
                    Protocol.weburl_share_goodsDetails + goods_id);
        });
        // The popup is anchored to the bottom of the activity's decor view.
        View view = BaseActivity.myActivity.getWindow().getDecorView();
        mSharePopupWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setShareInfo(SharePo po) {
        // Nothing happens for null info or before a detail is loaded; otherwise the goods id,
        // title and content go to MyProtocol.UMaccount and then the share popup opens.
        if (po != null) {
            if (null == mDetailPo) return;
            HashMap<String, String> map = new HashMap<>();
            map.put("good_id", mDetailPo.getGoods_id());
            map.put("title", po.getTitle());
            map.put("content", po.getContent());
            MyProtocol.UMaccount("商品详情分享", map);
            showSharePopupWindow(po);
        }
    }

    @Override
    public void setCartNum(String num) {
        try {
            // A blank count shows 0, and an unparsable one is caught and also shows 0.
            int count = StringUtil.isBlank(num) ? 0 : Integer.parseInt(num);
            mBadgeView.setBadgeNumber(count);
        } catch (Exception e) {
            mBadgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }

    /**
     * The host must be a CommonMerActivity, because the activity is cast to it to go back.
     */
    @Override
    public void back() {
        ((CommonMerActivity) getActivity()).back();
    }

    @Override
    public void onDestroy() {
        // Releases the share API's resources held for the current activity.
        super.onDestroy();
        // 释放分享资源
        UMShareAPI.get(BaseActivity.myActivity).release();
    }

    public static void actionStart(String from_goods_id) {
        // Starts a detail screen with the instalment flag off.
        actionStart(from_goods_id, false);
    }

    /**
     * Opens CommonMerActivity with the good_detail flag, the instalment flag and the good id as
     * extras.
     */
    public static void actionStart(String from_goods_id, boolean isStatus) {
        Intent intent = new Intent(BaseActivity.myActivity,
                CommonMerActivity.class);
        intent.putExtra("good_detail", true);
        intent.putExtra(KEY_IS_STAGE, isStatus);
        intent.putExtra(PARAM_GOOD_ID, from_goods_id);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * Same screen with the instalment flag off, also passing the source name and the goods name.
     */
    public static void actionStart(String from_goods_id, String goods_name, String from_p_name) {
        Intent intent = new Intent(BaseActivity.myActivity,
                CommonMerActivity.class);
        intent.putExtra("good_detail", true);
        intent.putExtra(KEY_IS_STAGE, false);
        intent.putExtra(PARAM_GOOD_ID, from_goods_id);
        intent.putExtra(PARAM_GOOD_FROM, from_p_name);
        intent.putExtra(PARAM_GOOD_NAME, goods_name);
        BaseActivity.myActivity.startActivity(intent);
    }

}
