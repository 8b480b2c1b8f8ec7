/*
 * Shows a mall product's detail page, filled by two presenter callbacks: setDetail, answering
 * getDetail, and setCartNum, answering getCartNum. The progress dialog is dismissed once both have
 * arrived, tracked by mLoadDetail and mLoadCart. A detail fills the image pager and its dots, the
 * name, price, stock and seller, and three web tabs: intro, a generated spec table, and a bundled
 * service page. The sale, price and stock flags decide whether add-to-cart and buy are enabled and
 * whether the sold-out banner shows. Buying opens a bottom dialog that hands the goods id and
 * chosen count to SandMallProtol; showing the hidden fragment again re-reads its arguments and
 * reloads.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.contract.SandMallContract;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.model.po.sandmall.DetailPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ParamItemPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ParamPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.ScreenUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.adapter.sandmall.GoodDetailVpAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyWebView;
import com.brivivan.sandlife.activity.view.widget.SNAmountView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SandMallAddressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import q.rorbin.badgeview.Badge;

import static com.brivivan.sandlife.activity.view.base.BaseActivity.checkUser;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.dismissDialog;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.getToolbar;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.myActivity;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showProgressDialog;

/**
 * The same instance is passed to SandMallPresenter as both the detail view and the cart view, so
 * both callbacks land here.
 */
public class GoodsDetailFragment extends BaseFragment implements SandMallContract.DetailView, SandMallContract.CartView {

    /**
     * Cached root view: onCreateView inflates, binds and runs init only while this is null, so
     * later calls reuse the views and their state.
     */
    private View mView;

    /**
     * Badge on the toolbar cart icon that shows the count from setCartNum.
     */
    private Badge mBadgeView;

    private SandMallPresenter mPresenter;

    @BindView(R.id.sv_detail)
    ScrollView mDetailSv;
    @BindView(R.id.vp_goods_pic)
    ViewPager mGoodPicVp;

    @BindView(R.id.ll_point)
    LinearLayout mPointLl;

    @BindView(R.id.tv_sold_out)
    TextView mSoldOutTv;

    @BindView(R.id.tv_good_name)
    TextView mGoodNameTv;
    @BindView(R.id.tv_good_price)
    TextView mPriceTv;

    @BindView(R.id.ll_delivery)
    LinearLayout mDeliveryLl;
    @BindView(R.id.tv_address)
    TextView mAddressTv;
    @BindView(R.id.tv_stock)
    TextView mStockTv;
    @BindView(R.id.tv_seller_name)
    TextView mSellerNameTv;


    @BindView(R.id.tv_add_cart)
    TextView mAddCartTv;
    @BindView(R.id.tv_buy)
    TextView mBuyTv;

    @BindView(R.id.ll_web)
    LinearLayout mWebLl;
    //指示器
    @BindView(R.id.view_intro)
    View mIntroView;
    @BindView(R.id.view_package)
    View mPackageView;
    @BindView(R.id.view_service)
    View mServiceView;
    @BindView(R.id.tv_intro)
    TextView mIntroTv;
    @BindView(R.id.tv_package)
    TextView mPackageTv;
    @BindView(R.id.tv_service)
    TextView mServiceTv;
    @BindView(R.id.webview_intro)
    MyWebView mIntroWebView;
    @BindView(R.id.webview_package)
    MyWebView mPackageWebView;
    @BindView(R.id.webview_service)
    MyWebView mServiceWebView;
    @BindView(R.id.rl_blank_webview)
    RelativeLayout mBlankWebviewRl;

    //页面传值
    private String mFromClass;
    /**
     * Goods id taken from the "goodsId" argument; add-to-cart and the buy dialog's commit send it
     * to the server.
     */
    private String mGoodsId;
    /**
     * Region ids joined with "_", set by the address dialog callback and put back to mHomeArea
     * whenever setStock resets.
     */
    private String mArea;
    /**
     * Holds the text after setParam strips its moduleId and moduleName attributes; the intro page
     * reads it when it finishes loading.
     */
    private String mContent;//展示的富文本图文介绍内容
    /**
     * mLoadDetail and mLoadCart become true as each response arrives, or when no detail request is
     * made; checkProgressDialog needs both.
     */
    private boolean mLoadDetail;
    private boolean mLoadCart;

    //数据
    private DetailPo mDetailPo;
    /**
     * Default region string in the same underscore-joined form the address dialog produces; it
     * goes with the default address text.
     */
    private final String mHomeArea = "8789_8790_8791";
    private SandMallAddressDialog mAddressDialog;
    private final GoodDetailVpAdapter mPagerAdapter = new GoodDetailVpAdapter();
    /**
     * One page image per detail image; mDotList holds the matching dot at the same index, which
     * the page listener relies on.
     */
    private final List<ImageView> mPicIvList = new ArrayList<>();
    private final List<ImageView> mDotList = new ArrayList<>();
    /**
     * The price and stock flags are set by setPrice and setStock and read by checkAddCartButton.
     */
    private boolean mPriceState = false;
    private boolean mStockState = false;

    /**
     * These three lists share indices: 0 is the intro tab, 1 the spec tab, 2 the service tab, and
     * chooseItem walks them together.
     */
    private final List<View> mIndicatorViewList = new ArrayList<>();
    private final List<TextView> mWebTvList = new ArrayList<>();
    private final List<WebView> mWebviewList = new ArrayList<>();
    /**
     * When false, chooseItem shows the blank placeholder for tab 0 or tab 1.
     */
    private boolean mHasIntro = true;
    private boolean mHasPackage = true;
    /**
     * True only when the detail is both marketable and verified; false shows the sold-out banner
     * and disables buying.
     */
    private boolean mSaleState = true;

    /**
     * Static, so all instances share them; initParams recomputes both from dp each time a view is
     * built.
     */
    private static int DP_96;//购买区域高度
    private static int DP_56;//购买区域高度

    /**
     * Built lazily from the current detail and set to null by clearView, so the next goods gets a
     * fresh dialog.
     */
    private DialogPlus mBuyDialog;

    /**
     * Count selector created along with the buy dialog; its number is sent when the order is
     * committed.
     */
    private SNAmountView mAmountView;

    public GoodsDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_sandmall_good_detail, container, false);
            // Views must be bound before init, because init and everything it calls use the bound
            // fields.
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }


    private void init() {
        initToolBar();
        initParams();
    }

    private void initToolBar() {
        // The returned toolbar's back area calls back() directly, and the same id is also handled
        // in onViewClick.
        Toolbar toolbar = getToolbar(myActivity, mView);
        //title
        toolbar.setCenterText("商品详情");
        //设置左侧返回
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
        mBadgeView = MyProtocol.getBadgeView(8, 0, 0, rightImageView);
    }

    /**
     * The presenter must exist before getFrom issues requests, and initBottom must fill the tab
     * lists before setParam or chooseItem index into them.
     */
    private void initParams() {
        mPresenter = new SandMallPresenter(this, this);
        DP_96 = ScreenUtil.dp2Px(myActivity, 96);
        DP_56 = ScreenUtil.dp2Px(myActivity, 56);
        // Default address text shown until a region is chosen; setStock's reset path writes the
        // same text.
        mAddressTv.setText("江苏南京市玄武区");
        initGoodPicVp();
        initBottom();
        getFrom();
    }

    /**
     * 获取上一页面传值,有商品id时请求接口获取商品详情
     */
    private void getFrom() {
        // A detail request is made only when there are arguments, the device is online and
        // "goodsId" is present; only then does clearView first reset both load flags to false. In
        // every other case mLoadDetail is set true, so only the cart response is awaited. The
        // progress dialog and cart count request follow every call.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // When offline with arguments present, no detail request is made, so the detail
            // counts as loaded.
            if (Util.isConnectInternet(myActivity)) {
                if (bundle.containsKey("goodsId")) {
                    clearView();
                    mGoodsId = bundle.getString("goodsId");
                    mPresenter.getDetail(mGoodsId);
                } else {
                    mLoadDetail = true;
                }
            } else {
                mLoadDetail = true;
            }
        } else {
            mLoadDetail = true;
        }
        showProgressDialog();
        mPresenter.getCartNum();
    }

    /**
     * The add-cart and buy buttons are made unclickable by checkAddCartButton when buying isn't
     * allowed, so those cases here expect a loaded, sellable item; add-to-cart always sends a
     * count of "1".
     */
    @OnClick({R.id.toolbar_title_back_ll, R.id.toolbar_title_right_iv, R.id.tv_add_cart, R.id.tv_buy, R.id.ll_address,
            R.id.ll_intro, R.id.ll_package, R.id.ll_service, R.id.tv_sold_out})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title_back_ll:
                back();
                break;
            case R.id.toolbar_title_right_iv:
                // Opening the cart requires checkUser to pass; the cart is shown in
                // SandMallActivity, flagged as coming from the detail page.
                if (checkUser(myActivity)) {
                    Intent intent = new Intent(myActivity, SandMallActivity.class);
                    intent.putExtra("from", "detail");
                    intent.putExtra("cart", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_address:
                onAdressClick();
                break;
            case R.id.ll_intro:
                chooseItem(0);
                break;
            case R.id.ll_package:
                chooseItem(1);
                break;
            case R.id.ll_service:
                chooseItem(2);
                break;
            case R.id.tv_sold_out:
                // Tapping the sold-out banner scrolls the page back to the top.
                mDetailSv.smoothScrollTo(0, 0);
                break;
            case R.id.tv_add_cart:
                mPresenter.addCart(mGoodsId, "1");
                break;
            case R.id.tv_buy:
                showBuyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * With onCreateView reusing the cached view, showing the fragment again reloads through
     * getFrom, so new arguments take effect.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
        }
    }

    /**
     * 清除界面
     */
    private void clearView() {
        // Calls setParam(null, null), which shows the web area, marks both tabs empty and shows
        // the placeholder. The lines after it hide the web area, set the tab flags back to true
        // and hide the placeholder, so the tabs stay hidden until a detail arrives. mBuyDialog is
        // dropped here so its cached name, price and image are not reused.
        mLoadDetail = false;
        mLoadCart = false;
        mDetailPo = null;
        mBuyDialog = null;
        initTopView();
        setPrice(true, null);
        setStock(true, null);
        setParam(null, null);
        mSaleState = true;
        checkAddCartButton();
        mWebLl.setVisibility(View.GONE);
        mHasIntro = true;
        mHasPackage = true;
        mBlankWebviewRl.setVisibility(View.GONE);
    }

    @Override
    public void setDetail(DetailPo detailPo) {
        // mDetailPo must be set before initTopView and getStandard, which read the field. Both
        // setPrice and setStock must run before checkAddCartButton, which reads their flags. A
        // null detail still marks the detail as loaded, leaving the cleared view in place.
        if (null != detailPo) {
            mDetailPo = detailPo;
            mSaleState = mDetailPo.isMarketable() && mDetailPo.isVerify();
            initTopView();
            setPrice(false, mDetailPo);
            setStock(false, mDetailPo);
            checkAddCartButton();
            setParam(mDetailPo.getIntro(), getStandard());
        }
        mLoadDetail = true;
        checkProgressDialog();
    }


    /**
     * 设置购物车数量
     *
     * @param cartNum 购物车数量
     */
    @Override
    public void setCartNum(String cartNum) {
        // The flag is set before parsing, so the progress dialog can close even if the count is
        // bad. A blank count shows 0, "3" shows 3, and a non-numeric value throws
        // NumberFormatException, is caught, and shows 0.
        mLoadCart = true;
        checkProgressDialog();

        try {
            //设置购物车数量
            if (StringUtil.isBlank(cartNum)) {
                mBadgeView.setBadgeNumber(0);
            } else {
                mBadgeView.setBadgeNumber(Integer.parseInt(cartNum));
            }
        } catch (Exception ex) {
            mBadgeView.setBadgeNumber(0);
            ex.printStackTrace();
        }
    }

    /**
     * 轮播图添加监听器
     */
    private void initGoodPicVp() {
        // The listener reads mDotList when a page is selected, so it follows whatever dots
        // initTopView built last: the dot whose index equals the new position gets the selected
        // image.
        mGoodPicVp.setAdapter(mPagerAdapter);
        mGoodPicVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int newPosition) {
                //把当前点点亮，上一个设置为默认
                for (int i = 0; i < mDotList.size(); i++) {
                    mDotList.get(i).setBackgroundResource(i == newPosition ? R.mipmap.dot_selected : R.mipmap.dot_default);
                }
            }
        });
    }

    /**
     * 图片
     */
    private void initTopView() {
        // Both lists and the dot container are emptied first, so repeated loads don't stack dots.
        // Dots are 15 by 15 pixels with 5-pixel side margins. An empty image list hides the dot
        // row.
        mPicIvList.clear();
        mDotList.clear();
        mPointLl.removeAllViews();
        if (null == mDetailPo) {
            mGoodNameTv.setText("");
            mPagerAdapter.setData(null);
            // With no detail the adapter gets null data and the pager's children are removed,
            // leaving no pictures.
            mGoodPicVp.removeAllViews();
        } else {
            mGoodNameTv.setText(mDetailPo.getName());
            List<String> list = mDetailPo.getImages();
            if (null != list && list.size() > 0) {
                mPointLl.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    //添加轮播图
                    ImageView iv = new ImageView(myActivity);
                    GlideUtil.loadImage(iv, list.get(i), R.mipmap.preloading_big);
                    mPicIvList.add(iv);
                    //添加小圆点
                    ImageView ivPoint = new ImageView(myActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                    params.setMargins(5, 0, 5, 0);
                    ivPoint.setLayoutParams(params);
                    mDotList.add(ivPoint);
                    //第一个位置设置默认被选中
                    ivPoint.setBackgroundResource(i == 0 ? R.mipmap.dot_selected : R.mipmap.dot_default);
                    mPointLl.addView(ivPoint);
                }
                mPagerAdapter.setData(mPicIvList);
                mGoodPicVp.setCurrentItem(0);
            } else {
                mPointLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置价格
     */
    public void setPrice(boolean isReset, DetailPo detailPo) {
        // A reset clears the text and flag. Otherwise a blank price, or a null detail, shows the
        // failure text and keeps buying disabled. A non-blank price is shown as formatted by
        // MyMoneyUtil.getCurrency.
        if (isReset) {
            mPriceState = false;
            mPriceTv.setText("");
        } else {
            if (null != detailPo && StringUtil.isNotBlank(detailPo.getPrice())) {
                mPriceState = true;
                mPriceTv.setText(MyMoneyUtil.getCurrency(detailPo.getPrice()));
            } else {
                mPriceState = false;
                mPriceTv.setText("价格查询失败");
            }
        }
    }

    /**
     * 设置库存
     */
    public void setStock(boolean isReset, DetailPo detailPo) {
        // The reset path also restores the default region and address and hides the delivery row.
        // has_store 1 means in stock, 0 means out of stock, and any other value, like a null
        // detail, shows the stock failure text. Only 1 sets mStockState.
        if (isReset) {
            //重置地址
            mArea = mHomeArea;
            mAddressTv.setText("江苏南京市玄武区");
            //商品销售商
            mDeliveryLl.setVisibility(View.GONE);
            mStockState = false;
            mStockTv.setText("");
            mSellerNameTv.setText("");
        } else {
            mDeliveryLl.setVisibility(View.VISIBLE);
            if (null != detailPo) {
                //商品销售商
                if (StringUtil.isNotBlank(detailPo.getSeller_name())) {
                    // When the seller name is blank the previous seller text is left as it is;
                    // after clearView that is empty.
                    mSellerNameTv.setText("由" + detailPo.getSeller_name() + "发货并提供售后服务");
                }
                if (detailPo.getHas_store() == 1) {
                    mStockState = true;
                    mStockTv.setText("有库存");
                } else if (detailPo.getHas_store() == 0) {
                    mStockState = false;
                    mStockTv.setText("无库存");
                } else {
                    mStockState = false;
                    mStockTv.setText("获取库存失败");
                }
            } else {
                mStockState = false;
                mStockTv.setText("获取库存失败");
            }
        }
    }

    /**
     * 地址
     */
    private void onAdressClick() {
        // Does nothing until a detail has loaded. The dialog is created once and reused for later
        // goods. Its callback joins the three local names for display and passes the three region
        // ids, each separated by "_", to MyProtocol.append to rebuild mArea.
        if (null != mDetailPo) {
            if (null == mAddressDialog) {
                mAddressDialog = new SandMallAddressDialog(myActivity, new SandMallAddressDialog.SetAddressCallBack() {
                    @Override
                    public void addressInfo(AreaPo areaPo1, AreaPo areaPo2, AreaPo areaPo3) {
                        mAddressTv.setText(areaPo1.getLocal_name() + areaPo2.getLocal_name() + areaPo3.getLocal_name());
                        mArea = MyProtocol.append(areaPo1.getRegion_id(), "_", areaPo2.getRegion_id(), "_", areaPo3.getRegion_id());
                    }
                });
            }
            mAddressDialog.show();
        }
    }

    /**
     * The lists are appended to and never cleared, so this must run once per view; the add order
     * fixes the tab indices. The service tab's bundled asset page is loaded only here, and
     * setParam never changes it.
     */
    private void initBottom() {
        mIndicatorViewList.add(mIntroView);
        mIndicatorViewList.add(mPackageView);
        mIndicatorViewList.add(mServiceView);
        mWebTvList.add(mIntroTv);
        mWebTvList.add(mPackageTv);
        mWebTvList.add(mServiceTv);

        MyProtocol.setWebviewSetting(myActivity, mIntroWebView);
        MyProtocol.setWebviewSetting(myActivity, mPackageWebView);
        MyProtocol.setWebviewSetting(myActivity, mServiceWebView);

        mIntroWebView.setFocusable(false);
        mPackageWebView.setFocusable(false);
        mServiceWebView.setFocusable(false);
        mServiceWebView.loadUrl("file:///android_asset/jd/sandmall_service.html");
        mHasIntro = true;
        mHasPackage = true;
        mBlankWebviewRl.setVisibility(View.GONE);
    }

    /**
     * @param content 介绍
     * @param param   配置
     */
    public void setParam(String content, String param) {
        // mWebviewList is cleared and refilled, so it always holds the three web views in tab
        // order.
        mWebLl.setVisibility(View.VISIBLE);

        mWebviewList.clear();
        mWebviewList.add(mIntroWebView);
        mWebviewList.add(mPackageWebView);
        mWebviewList.add(mServiceWebView);

        //图文介绍
        mContent = content;
        if (StringUtil.isNotBlank(mContent)) {
            int index = 0;
            // Removes each moduleId='...' attribute. For "<div moduleId='ab'>", index is 5,
            // endIndex is 2, and the text from 5 up to 5+2+11=18 is removed, giving "<div >". If
            // there is no closing quote endIndex is -1 and only the 10-character prefix is
            // removed. Because the test is > 0, an attribute at position 0 is left in place.
            while ((index = mContent.indexOf("moduleId='")) > 0) {
                int endIndex = mContent.substring(index + 10).indexOf("'");
                mContent = mContent.substring(0, index) + mContent.substring(index + endIndex + 11);
            }
            // Same removal for moduleName='...': the 12-character prefix, the value and the
            // closing quote, hence the +12 and +13 offsets.
            while ((index = mContent.indexOf("moduleName='")) > 0) {
                int endIndex = mContent.substring(index + 12).indexOf("'");
                mContent = mContent.substring(0, index) + mContent.substring(index + endIndex + 13);
            }
            mHasIntro = true;
            // The template page loads first, then onPageFinished calls its addContent function
            // with the escaped content. Injecting it before the page finishes would have no
            // function to call. The client reads mContent when it fires, so it gets the latest
            // stripped text.
            mIntroWebView.loadUrl("file:///android_asset/sandmall/sandmall_intro.html");
            mIntroWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mIntroWebView.loadUrl("javascript:addContent('" + escapeJsString(mContent) + "')");
                }
            });
        } else {
            mHasIntro = false;
        }

        //规格参数
        if (StringUtil.isNotBlank(param)) {
            mHasPackage = true;
            mPackageWebView.loadUrl("file:///android_asset/sandmall/sandmall_package.html");
            mPackageWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The spec HTML from getStandard is injected the same way into the package
                    // template once that page has loaded.
                    mPackageWebView.loadUrl("javascript:addContent('" + escapeJsString(param) + "')");
                }
            });
        } else {
            mHasPackage = false;
        }
        // Every update opens the intro tab, with the placeholder shown when there is no intro.
        chooseItem(0);
    }

    private static String escapeJsString(String value) {
        if (null == value) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null with no detail or no params. An empty params list gives "", which setParam
     * treats as no spec tab. Each group becomes one table: a header row with the group's
     * description and one row per item with its description and value. Each group's item list is
     * expected to be non-null.
     */
    private String getStandard() {
        if (null == mDetailPo) {
            return null;
        }
        List<ParamPo> paramPoList = mDetailPo.getParams();
        if (null == paramPoList) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < paramPoList.size(); i++) {
            ParamPo paramPo = paramPoList.get(i);
            sbf.append("<table cellpadding=\"0\" cellspacing=\"1\" width=\"100%\" border=\"0\" class=\"Ptable\"><tbody>");
            sbf.append("<tr><th class=\"tdTitle\" colspan=\"2\">" + paramPo.getDesc() + "</th>");
            List<ParamItemPo> itemList = paramPo.getVal();
            for (int j = 0; j < itemList.size(); j++) {
                ParamItemPo itemPo = itemList.get(j);
                sbf.append("</tr><tr></tr><tr><td class=\"tdTitle\">" + itemPo.getDesc() + "</td><td>" + itemPo.getVal() + "</td></tr>");
            }
            sbf.append("</tbody></table>");
        }
        return sbf.toString();
    }

    /**
     * 切换商品配置标签
     */
    private void chooseItem(int curSelect) {
        // The chosen tab's web view and indicator are shown and its label gets the highlight
        // colour; other indicators become INVISIBLE rather than GONE, so the tab row keeps its
        // layout. The placeholder is shown for tab 0 or 1 when that content is missing, never for
        // tab 2.
        mBlankWebviewRl.setVisibility(View.GONE);
        for (int i = 0; i < mWebviewList.size(); i++) {
            if (i == curSelect) {
                mWebviewList.get(i).setVisibility(View.VISIBLE);
                mIndicatorViewList.get(i).setVisibility(View.VISIBLE);
                mWebTvList.get(i).setTextColor(MyColor.getCOLOR_FF5B10(myActivity));
            } else {
                mWebviewList.get(i).setVisibility(View.GONE);
                mIndicatorViewList.get(i).setVisibility(View.INVISIBLE);
                mWebTvList.get(i).setTextColor(MyColor.getColor_999999(myActivity));
            }
            if (curSelect == 0 && !mHasIntro) {
                mBlankWebviewRl.setVisibility(View.VISIBLE);
            }
            if (curSelect == 1 && !mHasPackage) {
                mBlankWebviewRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 修改底部按钮状态
     */
    private void checkAddCartButton() {
        // Buying is enabled only when sale, stock and price flags are all true. For example, a
        // marketable, verified item with a price but has_store 0 gets dimmed, unclickable buttons.
        setSoldOutVisable(!mSaleState);

        if (mSaleState && mStockState && mPriceState) {
            mAddCartTv.setClickable(true);
            mBuyTv.setClickable(true);
            mAddCartTv.setTextColor(MyColor.getColor_666666(myActivity));
            mBuyTv.setTextColor(MyColor.getColor_white(myActivity));
        } else {
            mAddCartTv.setClickable(false);
            mBuyTv.setClickable(false);
            mAddCartTv.setTextColor(MyColor.getCOLOR_50666666(myActivity));
            mBuyTv.setTextColor(MyColor.getCOLOR_50FFFFFF(myActivity));
        }
    }

    /**
     * 设置sold_out是否显示
     */
    private void setSoldOutVisable(boolean visable) {
        // The cast requires the scroll view's parent to be a RelativeLayout. The bottom margin
        // grows from DP_56 to DP_96 while the banner shows, so the banner doesn't cover the end of
        // the page.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDetailSv.getLayoutParams();
        if (visable) {//显示缺货中
            mSoldOutTv.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DP_96;
        } else {
            mSoldOutTv.setVisibility(View.GONE);
            layoutParams.bottomMargin = DP_56;
        }
        mDetailSv.setLayoutParams(layoutParams);
    }

    /**
     * 马上购买
     */
    private void showBuyDialog() {
        // Does nothing before a detail loads. The dialog is built once per detail: name and price
        // are copied from the on-screen text at build time, the picture is the first image, and
        // the code is the item's bn. Commit sends the goods id and the selector's count as a
        // string. All other clicks go to the amount view so its controls work.
        if (null == mDetailPo) {
            return;
        }
        if (null == mBuyDialog) {

            View view = LayoutInflater.from(myActivity).inflate(R.layout.dialog_sandmall_buy, null, false);
            /**商品图*/
            ImageView iv_buy_good_pic = view.findViewById(R.id.iv_buy_good_pic);
            /**商品名*/
            TextView tv_buy_good_name = view.findViewById(R.id.tv_buy_good_name);
            /**商品价格*/
            TextView tv_buy_good_price = view.findViewById(R.id.tv_buy_good_price);
            /**商品货号*/
            TextView tv_buy_good_no = view.findViewById(R.id.tv_buy_good_no);
            /**商品购买个数*/
            LinearLayout ll_buy_good_count = view.findViewById(R.id.ll_buy_good_count);
            mAmountView = new SNAmountView();
            ll_buy_good_count.addView(mAmountView.initView());
            //初始化数据
            List<String> imgList = mDetailPo.getImages();
            if (null != imgList && imgList.size() != 0) {
                GlideUtil.loadImage(iv_buy_good_pic, mDetailPo.getImages().get(0), R.mipmap.icon_zhanwei);
            }

            tv_buy_good_name.setText(mGoodNameTv.getText().toString());
            tv_buy_good_price.setText(mPriceTv.getText().toString());
            tv_buy_good_no.setText(mDetailPo.getBn());


            mBuyDialog = DialogPlus.newDialog(myActivity)
                    .setContentHolder(new ViewHolder(view))
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.iv_buy_cancel:
                                    mBuyDialog.dismiss();
                                    break;
                                case R.id.tv_buy_commit:
                                    mBuyDialog.dismiss();
                                    SandMallProtol.startBalanceByDetail(mGoodsId, mAmountView.getNum() + "");
                                    break;
                                default:
                                    mAmountView.onClick(dialog, view);
                                    break;
                            }
                        }
                    })
                    .create();
        }
        mBuyDialog.show();
    }

    /**
     * Assumes the host activity is SandMallActivity and delegates navigation to it.
     */
    @Override
    public void back() {
        ((SandMallActivity) getActivity()).back();
    }


    /**
     * Called from both callbacks, whichever arrives first, so the dialog closes only after the
     * second one.
     */
    private void checkProgressDialog() {
        if (mLoadDetail && mLoadCart) {
            dismissDialog();
        }
    }

}
