/*
 * Shows one goods detail screen, rebuilt each time the fragment's arguments carry both a goodsId
 * and a goodsBn. getData fires four presenter requests (detail, price, parameters, stock). Each
 * callback fills its part of the screen and sets its own load flag, and the progress dialog closes
 * only once all four flags are true. The add-cart button is enabled only while both the price
 * state and the stock state are true. Three lower tabs switch among web views, and the
 * introduction and package text are pushed into local HTML pages through JavaScript once each page
 * has loaded.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.content.Intent;
import android.os.Bundle;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.JDContract;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsDetailImgPo;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsDetailPo;
import com.brivivan.sandlife.activity.presenter.JDPresenter;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyWebView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.JDAddressDialog;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

public class GoodsDetailFragment extends BaseFragment implements JDContract.DetailView, SNContract.CartView {

    /**
     * Cached root view: it is non-null after the first onCreateView, so inflation, binding and
     * init run only once per fragment instance.
     */
    private View mView;
    private Toolbar toolbar;
    private Badge badgeView;
    private ImageView title_cart;

    //接收页面传值
    private String goodsId;
    private String goodsBn;
    private JDGoodsDetailPo po;
    /**
     * Set by getFrom. When blank, back() finishes the host activity; otherwise it is used as a
     * boolean extra key when leaving.
     */
    private String fromClass;

    //服务器返回的详情数据
    private List<JDGoodsDetailImgPo> imgList;

    //地区数据
    private final String defaultArea = "2_2813_51976";
    /**
     * Current region for stock and add-cart. It is reset to defaultArea for each new goods and
     * replaced by the address dialog with three ids joined by "_".
     */
    private String area;

    private JDPresenter presenter;
    private SNPresenter snPresenter;
    private JDAddressDialog dialog;

    /**
     * One flag per request issued in getData. checkProgrssDialog needs all four to be true, and
     * clearView sets them all back to false.
     */
    private boolean loadDetail = false, loadPrice = false, loadParam = false, loadStock = false;

    //上侧view
    private final MyPagerAdapter pagerAdapter = new MyPagerAdapter();
    /**
     * Scratch reference reused by the image and dot loops and by the adapter; it keeps no lasting
     * meaning between calls.
     */
    private ImageView imageView;
    @BindView(R.id.activity_jd_goods_detail_vp)
    ViewPager viewPager;
    @BindView(R.id.activity_jd_goods_detail_name)
    TextView tv_name;
    @BindView(R.id.activity_jd_goods_detail_ll_point)
    LinearLayout ll_point;
    /**
     * Pager pages in image order; list_point gets one dot per page, but only when there is more
     * than one image.
     */
    private final List<ImageView> list_imgs = new ArrayList<>();
    private final List<ImageView> list_point = new ArrayList<>();
    @BindView(R.id.activity_jd_goods_detail_add_cart)
    TextView tv_addCart;
    @BindView(R.id.activity_jd_goods_detail_price)
    TextView tv_price;
    /**
     * Together with stockState, this decides in checkAddCartButton whether add-cart is clickable.
     */
    private boolean priceState = false;
    @BindView(R.id.activity_jd_goods_detail_address)
    TextView tv_address;
    @BindView(R.id.activity_jd_goods_detail_store)
    TextView tv_store;
    @BindView(R.id.activity_jd_goods_detail_ll_address)
    LinearLayout ll_address;
    private final int ID_ADDRESS = R.id.activity_jd_goods_detail_ll_address;
    private boolean stockState = false;

    //下侧view
    @BindView(R.id.activity_jd_goods_detail_sv)
    ScrollView sv;
    @BindView(R.id.activity_jd_goods_detail_webview_introduction)
    MyWebView webView_introduction;
    @BindView(R.id.activity_jd_goods_detail_webview_package)
    MyWebView webView_package;
    @BindView(R.id.activity_jd_goods_detail_webview_service)
    MyWebView webView_service;
    @BindView(R.id.activity_jd_goods_detail_view_introduction)
    View iv_introduction;
    @BindView(R.id.activity_jd_goods_detail_view_package)
    View iv_package;
    @BindView(R.id.activity_jd_goods_detail_view_service)
    View iv_service;
    @BindView(R.id.activity_jd_goods_detail_tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.activity_jd_goods_detail_tv_package)
    TextView tv_package;
    @BindView(R.id.activity_jd_goods_detail_tv_service)
    TextView tv_service;
    @BindView(R.id.activity_jd_goods_detail_ll_introduction)
    LinearLayout ll_introduction;
    private final int ID_INTRODUCTION = R.id.activity_jd_goods_detail_ll_introduction;
    @BindView(R.id.activity_jd_goods_detail_ll_package)
    LinearLayout ll_package;
    private final int ID_PACKAGE = R.id.activity_jd_goods_detail_ll_package;
    @BindView(R.id.activity_jd_goods_detail_ll_service)
    LinearLayout ll_service;
    private final int ID_SERVICE = R.id.activity_jd_goods_detail_ll_service;
    /**
     * Filled once in initButtom in the fixed order introduction, package, service, so index 0..2
     * matches the tab passed to chooseItem.
     */
    private final List<View> list_web_img = new ArrayList<>();
    private final List<TextView> list_web_tv = new ArrayList<>();
    /**
     * Rebuilt by setParamView in the same three-slot order, holding either the real or the blank
     * web view for each slot.
     */
    private final List<WebView> list_web = new ArrayList<>();
    @BindView(R.id.activity_jd_goods_detail_ll_web)
    LinearLayout ll_web;

    @BindView(R.id.activity_jd_goods_detail_webview_blank_introduction)
    MyWebView webView_blank_introduction;
    /**
     * False when the introduction text was blank; chooseItem(0) then also shows the rl_blank
     * overlay.
     */
    private boolean hasIntroduce = true;
    @BindView(R.id.activity_jd_goods_detail_webview_blank_package)
    MyWebView webView_blank_package;
    /**
     * False when the package text was blank; chooseItem(1) then also shows the rl_blank overlay.
     */
    private boolean hasPackage = true;
    @BindView(R.id.fragment_jd_goods_detail_blank_webview)
    RelativeLayout rl_blank;

    @BindView(R.id.activity_jd_goods_detail_ll_delivery)
    LinearLayout ll_delivery;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds. Later calls return the cached view, so the
        // bindings and loaded content survive view recreation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_jd_goods_detail, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    /**
     * Views must be bound before the three init steps run. The presenters must exist before
     * getFrom, because getFrom may call getData, which uses presenter.
     */
    private void init() {
        initToolBar();
        initCenter();
        initButtom();

        presenter = new JDPresenter(this);
        snPresenter = new SNPresenter(this);

        getFrom();

        snPresenter.getCartNum();
    }

    /**
     * When the fragment is shown again after being hidden, it rereads its arguments and refreshes
     * the cart badge. Goods data reloads only if both ids are present.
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
     * Arguments must be set, because the bundle is used without a null check. A "from" equal to
     * SlidingActivity's simple name clears fromClass, "slip" keeps the previous value, and
     * anything else, null included, is stored. For example, from="cart" makes fromClass "cart".
     */
    private void getFrom() {
        Bundle bundle = getArguments();
        String from = bundle.getString("from");
        if (SlidingActivity.class.getSimpleName().equals(from))
            fromClass = null;
        else if (!"slip".equals(from))
            fromClass = from;

        // Both ids are required. clearView runs first so the previous goods' content is not shown
        // while the new requests are pending.
        if (bundle.containsKey("goodsId") && bundle.containsKey("goodsBn")) {
            //清空view数据
            clearView();

            goodsId = bundle.getString("goodsId");
            goodsBn = bundle.getString("goodsBn");
            getData();
        }
    }

    /**
     * Returns the screen to its empty state. Price and parameters are blanked, the default region
     * label is restored, the delivery row is hidden and add-cart ends up disabled because both
     * states are false.
     */
    private void clearView() {
        //加载数据
        loadDetail = false;
        loadPrice = false;
        loadParam = false;
        loadStock = false;

        //上侧view
        po = null;
        initTopView();
        setPriceView(false, "");
        setParamView(null, null);
        area = defaultArea;
        tv_address.setText("上海市徐汇区城区");
        ll_delivery.setVisibility(View.GONE);
        stockState = false;
        priceState = false;
        checkAddCartButton();

        //下侧view
        ll_web.setVisibility(View.GONE);
        hasIntroduce = true;
        hasPackage = true;
        rl_blank.setVisibility(View.GONE);
    }

    /**
     * Without a connection nothing is requested and no dialog is shown, so the load flags stay
     * false. The stock request uses defaultArea, which matches area right after clearView.
     */
    private void getData() {
        if (Util.isConnectInternet(BaseActivity.myActivity)) {
            BaseActivity.showProgressDialog(getActivity());
            presenter.goodsDetail(goodsId);
            presenter.goodPrice(goodsBn);
            presenter.goodParam(goodsBn);
            presenter.getGoodStock(goodsBn, defaultArea);
        }
    }

    /**
     * A null result keeps the cleared top view but still counts as loaded, so the dialog can still
     * close.
     */
    @Override
    public void setGoodsDetail(JDGoodsDetailPo po) {
        if (po != null) {
            this.po = po;
            initTopView();
        }
        loadDetail = true;
        checkProgrssDialog();
    }

    private void initToolBar() {
        // Builds the toolbar from the root view, so mView must already be inflated.
        toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("商品详情");
        //点击返回键
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        title_cart = toolbar.getRightImageView();
        title_cart.setImageResource(R.mipmap.topbar_cart);
        title_cart.setVisibility(View.VISIBLE);
        toolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        title_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计
                MyProtocol.UMaccount("京东详情页购物车点击次数");
                // Only a user who passes checkUser reaches the balance screen. "from" is "slip"
                // when this screen was opened from the cart and "detail" otherwise, and "cart" is
                // always true.
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
                    if (StringUtil.isNotBlank(fromClass) && "cart".equals(fromClass)) {
                        intent.putExtra("from", "slip");
                    } else {
                        intent.putExtra("from", "detail");
                    }
                    intent.putExtra("cart", true);
                    startActivity(intent);
                }
            }
        });
        badgeView = MyProtocol.getJDBadgeView(title_cart);

        //加入购物车
        tv_addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("京东详情页加入购物车点击次数");
                // Uses the current area, so a region picked in the address dialog applies to the
                // add-cart request.
                presenter.addCart(goodsId, area);
            }
        });

        //返回顶部
        mView.findViewById(R.id.fragment_jd_goods_detail_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the lower ScrollView back to its top.
                sv.smoothScrollTo(0, 0);
            }
        });

    }

    /**
     * If fromClass is blank, the host activity finishes. Otherwise the balance screen opens with
     * "remove" set and a true extra whose key is fromClass itself; "more" and "home" also get
     * "slip". For example, fromClass "home" gives remove, home and slip all true. If checkUser
     * fails, nothing happens.
     */
    @Override
    public void back() {
        if (StringUtil.isBlank(fromClass)) {
            BaseActivity.myActivity.finish();
        } else {
            if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                Intent intent = new Intent(BaseActivity.myActivity, JDBalanceActivity.class);
                intent.putExtra("remove", true);
                intent.putExtra(fromClass, true);
                if ("more".equals(fromClass) || "home".equals(fromClass)) {
                    intent.putExtra("slip", true);
                }
                startActivity(intent);
            }
        }
    }

    // 添加购物车成功
    @Override
    public void addAddCartSuccess() {
        //请求购物车数量
        snPresenter.getCartNum();
    }

    /**
     * Blank input shows 0, and a non-numeric value such as "abc" throws NumberFormatException,
     * which is caught and also shows 0. For example, "12" shows 12.
     */
    @Override
    public void setCartNum(String sum) {
        try {
            if (StringUtil.isBlank(sum)) {
                badgeView.setBadgeNumber(0);
            } else {
                badgeView.setBadgeNumber(Integer.parseInt(sum));
            }
        } catch (Exception e) {
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }

    /**
     * Called after every change to either state, so the button's clickability and colour always
     * match the latest price and stock results.
     */
    private void checkAddCartButton() {
        if (stockState && priceState) {
            tv_addCart.setClickable(true);
            tv_addCart.setBackgroundColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
        } else {
            tv_addCart.setClickable(false);
            tv_addCart.setBackgroundColor(MyColor.getColor_C4C4C4(BaseActivity.myActivity));
        }
    }

    /**
     * The lists and dots are cleared first so repeated calls do not pile up pages. With a null po,
     * the name is emptied, the adapter is told its count is now zero and the pager's children are
     * removed.
     */
    private void initTopView() {
        list_imgs.clear();
        list_point.clear();
        ll_point.removeAllViews();
        if (po == null) {
            tv_name.setText("");
            pagerAdapter.notifyDataSetChanged();
            viewPager.removeAllViews();
        } else {
            //商品名称
            tv_name.setText(po.getGoodsName());
            imgList = po.getGoodsImgs();
            // With no image list, the name is set and the method returns before the pager is
            // touched.
            if (imgList == null)
                return;
            for (int i = 0; i < imgList.size(); i++) {
                imageView = new ImageView(BaseActivity.myActivity);
                GlideUtil.loadImage(imageView, imgList.get(i).getImageUrl(), R.mipmap.preloading_big);
                list_imgs.add(imageView);
            }
            int imgSize = list_imgs.size();
            // Example: three images give three 15x15 px dots with 5 px side margins, and the first
            // dot is selected.
            if (imgSize > 1) {
                //创建点
                for (int i = 0; i < imgSize; i++) {
                    imageView = new ImageView(BaseActivity.myActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                    params.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(params);
                    list_point.add(imageView);

                    if (i == 0) {
                        imageView.setBackgroundResource(R.mipmap.dot_selected);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.dot_default);
                    }
                    ll_point.addView(imageView);
                }
                ll_point.setVisibility(View.VISIBLE);
            } else {
                ll_point.setVisibility(View.GONE);
            }

            //设置适配器
            viewPager.setAdapter(pagerAdapter);
            // mOldPosition remembers the highlighted dot so it can be reset. This indexes
            // list_point by page position, so it relies on there being one dot per page.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int mOldPosition = 0;

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    list_point.get(mOldPosition).setBackgroundResource(R.mipmap.dot_default);
                    list_point.get(position).setBackgroundResource(R.mipmap.dot_selected);
                    mOldPosition = position;
                }

                @Override
                public void onPageScrolled(int positionOffsetPixels, float positionOffset, int arg2) {
                }
            });
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Marks price as loaded even when priceState is false, so a failed price does not keep the
     * dialog open.
     */
    @Override
    public void setPrice(boolean priceState, String price) {
        setPriceView(priceState, price);
        loadPrice = true;
        checkProgrssDialog();
    }

    /**
     * When true, the text is formatted by MyMoneyUtil.getCurrency; when false, it is shown raw.
     * clearView passes "" to empty the label.
     */
    public void setPriceView(boolean priceState, String price) {
        this.priceState = priceState;
        if (priceState)
            tv_price.setText(MyMoneyUtil.getCurrency(price));
        else
            tv_price.setText(price);
        checkAddCartButton();
    }

    private void initCenter() {
        tv_address.setText("上海市徐汇区城区");

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("京东详情页配送至点击次数");
                // Clicks are ignored until the detail has loaded, because the stock query needs
                // po.getGoodsBn().
                if (po == null)
                    return;
                // The dialog is created once and reused for later clicks.
                if (dialog == null)
                    dialog = new JDAddressDialog(BaseActivity.myActivity, new JDAddressDialog.JDSetAddressCallBack() {
                        @Override
                        public void addressInfo(AddressPo province, AddressPo city, AddressPo district, AddressPo street) {
                            String streetName = "";
                            // A missing street appends nothing to the label.
                            if (street != null)
                                streetName = street.getName();
                            tv_address.setText(province.getName() + city.getName() + district.getName() + streetName);
                            // Only the province, city and district ids form the area; the street
                            // id is not included. For example, ids 1, 72 and 3 give "1_72_3".
                            area = MyProtocol.append(province.getId(), "_", city.getId(), "_", district.getId());
                            presenter.getGoodStock(po.getGoodsBn(), area, true);
                        }
                    });
                dialog.show();
            }
        });
    }

    /**
     * Also handles re-queries from the address dialog. A blank msg shows a fixed stock-failure
     * text, and loadStock is set each time.
     */
    @Override
    public void setGoodsStock(boolean hasStock, String msg) {
        ll_delivery.setVisibility(View.VISIBLE);
        stockState = hasStock;
        checkAddCartButton();
        if (StringUtil.isBlank(msg))
            tv_store.setText("获取库存失败");
        else
            tv_store.setText(msg);
        loadStock = true;
        checkProgrssDialog();
    }

    /**
     * Builds the fixed tab order used by chooseItem. The service page is loaded once from a local
     * asset here, and setParamView always adds it as the third entry.
     */
    private void initButtom() {
        list_web_img.add(iv_introduction);
        list_web_img.add(iv_package);
        list_web_img.add(iv_service);
        list_web_tv.add(tv_introduction);
        list_web_tv.add(tv_package);
        list_web_tv.add(tv_service);

        MyProtocol.setWebviewSetting(BaseActivity.myActivity, webView_introduction);
        MyProtocol.setWebviewSetting(BaseActivity.myActivity, webView_package);
        MyProtocol.setWebviewSetting(BaseActivity.myActivity, webView_service);

        webView_introduction.setFocusable(false);
        webView_package.setFocusable(false);
        webView_service.setFocusable(false);
        webView_blank_introduction.setFocusable(false);
        webView_blank_package.setFocusable(false);

        ll_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("京东详情页商品介绍点击次数");
                chooseItem(0);
            }
        });
        ll_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("京东详情页规格及包装点击次数");
                chooseItem(1);
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.UMaccount("京东详情页售后服务点击次数");
                chooseItem(2);
            }
        });

        webView_service.loadUrl("file:///android_asset/jd/jd_service.html");

        hasIntroduce = true;
        hasPackage = true;
        rl_blank.setVisibility(View.GONE);
    }

    /**
     * Marks parameters as loaded whether or not either text is blank.
     */
    @Override
    public void setParam(String introduction, String standard) {
        setParamView(introduction, standard);
        loadParam = true;
        checkProgrssDialog();
    }

    // 转义后可安全放入 JS 单引号字符串
    private static String escapeJs(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\u0025");
    }

    /**
     * Each section gets the real web view when its text is non-blank, or the blank web view and a
     * false flag otherwise. The service view is appended last, and the introduction tab is
     * selected. Each call installs a new WebViewClient that captures that call's text.
     */
    public void setParamView(String introduction, String standard) {
        ll_web.setVisibility(View.VISIBLE);
        list_web.clear();
        if (StringUtil.isNotBlank(introduction)) {
            list_web.add(webView_introduction);
            webView_introduction.setVisibility(View.VISIBLE);
            webView_blank_introduction.setVisibility(View.GONE);
            hasIntroduce = true;
            webView_introduction.loadUrl("file:///android_asset/jd/jd_introduction.html");
            webView_introduction.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The text is injected only after the template page finishes loading, so the
                    // script runs against that page and not before it exists.
                    webView_introduction.loadUrl("javascript:addContent('" + escapeJs(introduction) + "')");
                }
            });
        } else {
            webView_introduction.setVisibility(View.GONE);
            webView_blank_introduction.setVisibility(View.VISIBLE);
            hasIntroduce = false;
            list_web.add(webView_blank_introduction);
        }
        if (StringUtil.isNotBlank(standard)) {
            webView_blank_package.setVisibility(View.GONE);
            webView_package.setVisibility(View.VISIBLE);
            hasPackage = true;
            list_web.add(webView_package);
            webView_package.loadUrl("file:///android_asset/jd/jd_package.html");
            webView_package.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Same deferred injection as the introduction, using the package template.
                    webView_package.loadUrl("javascript:addContent('" + escapeJs(standard) + "')");
                }
            });
        } else {
            webView_blank_package.setVisibility(View.VISIBLE);
            webView_package.setVisibility(View.GONE);
            hasPackage = false;
            list_web.add(webView_blank_package);
        }
        list_web.add(webView_service);
        chooseItem(0);
    }

    /**
     * The chosen slot's view and marker are shown and its tab text is highlighted, while the other
     * slots are hidden and greyed. For example, item 1 with hasPackage false shows the blank
     * package view plus the rl_blank overlay. If list_web is still empty, the loop does nothing
     * and only rl_blank is hidden.
     */
    private void chooseItem(int item) {
        rl_blank.setVisibility(View.GONE);
        for (int i = 0; i < list_web.size(); i++) {
            if (i == item) {
                list_web.get(i).setVisibility(View.VISIBLE);
                list_web_img.get(i).setVisibility(View.VISIBLE);
                list_web_tv.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                list_web.get(i).setVisibility(View.GONE);
                list_web_img.get(i).setVisibility(View.INVISIBLE);
                list_web_tv.get(i).setTextColor(MyColor.getColor_999999(BaseActivity.myActivity));
            }
            if (item == 0 && !hasIntroduce) {
                rl_blank.setVisibility(View.VISIBLE);
            }
            if (item == 1 && !hasPackage) {
                rl_blank.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the shared progress dialog only when all four responses for the current goods have
     * arrived.
     */
    private void checkProgrssDialog() {
        if (loadDetail && loadPrice && loadParam && loadStock) {
            BaseActivity.dismissDialog();
        }
    }

    /**
     * Uses the prebuilt ImageViews as the page objects. isViewFromObject therefore compares by
     * identity, and destroyItem removes the view it is given.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list_imgs.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the existing ImageView for this position to the container rather than creating
            // a new one.
            imageView = list_imgs.get(position);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return imageView;
        }
    }


}
