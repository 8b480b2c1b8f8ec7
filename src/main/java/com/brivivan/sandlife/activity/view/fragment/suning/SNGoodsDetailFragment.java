/*
 * Shows one product's detail screen: an image carousel with page dots, the name, price and stock
 * for a chosen delivery area, and three tabbed web panes for the description, a specification
 * table and service text, with add-to-cart and buy actions. getFrom reads the arguments, resets
 * every view and asks SNPresenter for detail, stock and cart count. setDetail, setStock, setPrice
 * and setCartNum are the callbacks that fill the screen. Three load flags decide when the progress
 * dialog closes, and three state flags (sale, stock, price) together decide whether the cart and
 * buy buttons work. fromClass is kept across argument changes and steers where back and the cart
 * icon lead.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNDetailPo;
import com.brivivan.sandlife.activity.model.po.suning.SNParamItemPo;
import com.brivivan.sandlife.activity.model.po.suning.SNParamPo;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyWebView;
import com.brivivan.sandlife.activity.view.widget.SNAmountView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SNAddressDialog;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

/**
 * Implements three view contracts so that one SNPresenter, built with this fragment passed three
 * times, can send detail, cart and buy results back here.
 */
public class SNGoodsDetailFragment extends BaseFragment implements SNContract.DetailView, SNContract.CartView, SNContract.BuyView {
    @BindView(R.id.fragment_sn_goods_detail_ll_point)
    LinearLayout ll_point;
    @BindView(R.id.fragment_sn_goods_detail_address)
    TextView tv_address;
    @BindView(R.id.fragment_sn_goods_detail_ll_address)
    LinearLayout ll_address;
    @BindView(R.id.fragment_sn_goods_detail_out)
    TextView tv_out;
    @BindView(R.id.fragment_sn_goods_detail_ll_introduction)
    LinearLayout ll_introduction;
    @BindView(R.id.fragment_sn_goods_detail_view_introduction)
    View iv_introduction;
    @BindView(R.id.fragment_sn_goods_detail_tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.fragment_sn_goods_detail_ll_package)
    LinearLayout ll_package;
    @BindView(R.id.fragment_sn_goods_detail_view_package)
    View iv_package;
    @BindView(R.id.fragment_sn_goods_detail_tv_package)
    TextView tv_package;
    @BindView(R.id.fragment_sn_goods_detail_ll_service)
    LinearLayout ll_service;
    @BindView(R.id.fragment_sn_goods_detail_view_service)
    View iv_service;
    @BindView(R.id.fragment_sn_goods_detail_tv_service)
    TextView tv_service;
    @BindView(R.id.fragment_sn_goods_detail_blank_webview)
    RelativeLayout rl_blank;
    @BindView(R.id.fragment_sn_goods_detail_webview_introduction)
    MyWebView webView_introduction;
    @BindView(R.id.fragment_sn_goods_detail_webview_package)
    MyWebView webView_package;
    @BindView(R.id.fragment_sn_goods_detail_webview_blank_introduction)
    MyWebView webView_blank_introduction;
    @BindView(R.id.fragment_sn_goods_detail_webview_blank_package)
    MyWebView webView_blank_package;
    @BindView(R.id.fragment_sn_goods_detail_webview_service)
    MyWebView webView_service;
    @BindView(R.id.fragment_sn_goods_detail_add_cart)
    TextView tv_addCart;
    @BindView(R.id.fragment_sn_goods_detail_buy)
    TextView tv_buy;
    @BindView(R.id.fragment_sn_goods_detail_name)
    TextView tv_name;
    @BindView(R.id.fragment_sn_goods_detail_vp)
    ViewPager viewPager;
    @BindView(R.id.fragment_sn_goods_detail_sv)
    ScrollView sv;
    @BindView(R.id.fragment_sn_goods_detail_price)
    TextView tv_price;
    @BindView(R.id.fragment_sn_goods_detail_store)
    TextView tv_store;
    @BindView(R.id.fragment_sn_goods_detail_ll_delivery)
    LinearLayout ll_delivery;
    @BindView(R.id.fragment_sn_goods_detail_ll_web)
    LinearLayout ll_web;

    /**
     * Pixel values for the scroll view's bottom margin. initToolBar computes them and
     * setSoldOutVisable reads them, so setSoldOutVisable must not run before initToolBar.
     */
    private static int DP_96;
    private static int DP_56;

    /**
     * Area sent with the first stock request for each product. clearView resets area to this
     * value, and only a pick in the address dialog replaces it.
     */
    private final String defaultArea = "8789_8790_8791";
    private String area;
    /**
     * Caller tag that back and the cart icon read. getFrom clears it for SlidingActivity and keeps
     * the previous value when "from" is blank or "slip".
     */
    private String fromClass;
    private View mView;
    private String goodsId;
    private Badge badgeView;
    private String goodsBn;
    private SNPresenter presenter;
    private SNAddressDialog addressDialog;
    private DialogPlus buyDialog;
    private SNAmountView amountView;
    private SNDetailPo po;
    /**
     * Scratch reference reused by initTopView and the pager adapter. It carries no state between
     * calls.
     */
    private ImageView imageView;
    /**
     * Each flag turns true when its answer arrives. checkProgressDialog closes the progress dialog
     * only once all three are true.
     */
    private boolean loadDetail = false;
    private boolean loadStock = false;
    private boolean loadCart = false;
    /**
     * Sale state starts true and the other two start false, so the buttons stay disabled until
     * price and stock both report success.
     */
    private boolean saleState = true;
    /**
     * The adapter reads list_imgs directly, so that list must be filled before
     * notifyDataSetChanged or setAdapter runs.
     */
    private final MyPagerAdapter pagerAdapter = new MyPagerAdapter();
    private final List<ImageView> list_imgs = new ArrayList<>();
    private final List<ImageView> list_point = new ArrayList<>();
    private boolean priceState = false;
    private final int ID_ADDRESS = R.id.fragment_sn_goods_detail_ll_address;
    private boolean stockState = false;
    private final int ID_INTRODUCTION = R.id.fragment_sn_goods_detail_ll_introduction;
    private final int ID_PACKAGE = R.id.fragment_sn_goods_detail_ll_package;
    private final int ID_SERVICE = R.id.fragment_sn_goods_detail_ll_service;
    /**
     * Description HTML after the module attributes are stripped. The introduction pane's
     * page-finished hook reads this field when the page finishes, not when the hook is set.
     */
    private String content;
    private final List<View> list_web_img = new ArrayList<>();
    private final List<TextView> list_web_tv = new ArrayList<>();
    /**
     * Web panes in tab order: introduction, package, service. setParam rebuilds the list each
     * time, and chooseItem indexes it in step with list_web_img and list_web_tv.
     */
    private final List<WebView> list_web = new ArrayList<>();

    /**
     * False when the matching pane has no content; chooseItem then shows the blank placeholder for
     * that tab.
     */
    private boolean hasIntroduce = true;
    private boolean hasPackage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding and init run only once even if the fragment view
        // is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sn_goods_detail, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        initToolBar();
        initCenter();
        initButtom();
        // Built after the views are set up and before getFrom, because getFrom sends its requests
        // through it.
        presenter = new SNPresenter(this, this, this);
        getFrom();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
        }
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        String from = bundle.getString("from");
        // The sliding entry clears the caller tag. Any other non-blank value except "slip"
        // replaces it. Blank or "slip" keeps whatever an earlier call stored.
        if (SlidingActivity.class.getSimpleName().equals(from)) {
            fromClass = null;
        } else if (!"slip".equals(from) && StringUtil.isNotBlank(from)) {
            fromClass = from;
        }
        // Both ids must be present to load a product. Otherwise the current product stays on
        // screen and only the cart count is refreshed.
        if (bundle.containsKey("goodsId") && bundle.containsKey("goodsBn")) {
            //清空数据视图
            goodsId = bundle.getString("goodsId");
            goodsBn = bundle.getString("goodsBn");
            clearView();
            BaseActivity.showProgressDialog();
            //进入 请求数据
            getDate();
        } else {
            // Detail and stock are marked done ahead of time, so the dialog closes as soon as the
            // cart count alone returns.
            loadDetail = loadStock = true;
            loadCart = false;
            BaseActivity.showProgressDialog();
            presenter.getCartNum();
        }
    }

    private void clearView() {
        // All three flags drop to false, so the progress dialog stays up until the new detail,
        // stock and cart answers have all arrived.
        loadDetail = loadStock = loadCart = false;
        po = null;
        buyDialog = null;
        //还原控件,置为默认值
        initTopView();
        // Passing nulls to setParam swaps both content panes for their blank versions and rebuilds
        // list_web, so chooseItem still has three panes to index.
        setPrice(false, "");
        setParam(null, null);
        area = defaultArea;
        tv_address.setText("江苏南京市玄武区");
        ll_delivery.setVisibility(View.GONE);
        stockState = false;
        priceState = false;
        saleState = true;
        // The buttons are disabled again because stock and price were just reset to false.
        checkAddCartButton();
        setSoldOutVisable(false);
        ll_web.setVisibility(View.GONE);
        hasIntroduce = hasPackage = true;
        rl_blank.setVisibility(View.GONE);
    }

    private void getDate() {
        // Without a connection no request goes out and the dialog is closed at once. The load
        // flags stay false until a later load.
        if (Util.isConnectInternet(BaseActivity.myActivity)) {
            BaseActivity.showProgressDialog();
            presenter.getDetail(goodsId);
            presenter.getStock(goodsBn, defaultArea);
            presenter.getCartNum();
        } else {
            BaseActivity.dismissDialog();
        }
    }

    @Override
    public void setDetail(SNDetailPo po) {
        if (po != null) {
            this.po = po;
            //上下架状态
            saleState = po.getMarketable() && po.getReviewed();
            checkAddCartButton();
            //初始化顶部视图
            initTopView();
            //获取规格
            setParam(po.getContent(), getStandard());
        }
        // Set even when po is null, so a failed detail load does not keep the progress dialog
        // open.
        loadDetail = true;
        checkProgressDialog();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        //初始化toolbar
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("商品详情");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        //右边购物车按钮
        ImageView iv_cart = toolbar.getRightImageView();
        iv_cart.setImageResource(R.mipmap.topbar_cart);
        iv_cart.setVisibility(View.VISIBLE);
        toolbar.getView().findViewById(R.id.toolbar_title_right_word).setVisibility(View.VISIBLE);
        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart opens only when checkUser passes.
                if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                    Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                    // When this screen was opened from the cart, the cart is opened with "slip"
                    // instead of "detail".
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
        //购物车数量 小红点
        badgeView = MyProtocol.getBadgeView(8, 0.0F, 0.0F, iv_cart);
        //回到顶部
        View btn_top = mView.findViewById(R.id.fragment_sn_goods_detail_top);
        btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sv.smoothScrollTo(0, 0);
            }
        });

        tv_addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addCart(goodsId, area);
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击弹出dialog
                showBuyDialog();
            }
        });

        // These are computed here, and setSoldOutVisable relies on them from the first clearView
        // onward.
        DP_96 = Util.dp2Px(BaseActivity.myActivity, 96);
        DP_56 = Util.dp2Px(BaseActivity.myActivity, 56);
    }

    @Override
    public void setCartNum(String cartNum) {
        loadCart = true;
        try {
            // A blank count shows 0.
            if (StringUtil.isBlank(cartNum)) {
                badgeView.setBadgeNumber(0);
            } else {
                // A non-numeric count such as "3a" throws NumberFormatException and falls through
                // to the catch, which shows 0.
                badgeView.setBadgeNumber(Integer.parseInt(cartNum));
            }
        } catch (Exception e) {
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
        checkProgressDialog();
    }

    @Override
    public void back() {
        // Back first closes an open buy dialog. With no caller tag it finishes the activity.
        // Otherwise it starts SuNingActivity with the remove and slip flags and the caller tag
        // itself as a true extra.
        if (buyDialog != null && buyDialog.isShowing()) {
            buyDialog.dismiss();
        } else if (StringUtil.isBlank(fromClass)) {
            BaseActivity.myActivity.finish();
        } else {
            Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
            intent.putExtra("remove", true);
            intent.putExtra("slip", true);
            intent.putExtra(fromClass, true);
            startActivity(intent);
        }
    }

    private void checkAddCartButton() {
        setSoldOutVisable(!saleState);
        // All three states must hold. For example, on sale with stock but no valid price leaves
        // both buttons unclickable and drawn in the faded colours.
        if (saleState && stockState && priceState) {
            tv_addCart.setClickable(true);
            tv_buy.setClickable(true);
            tv_addCart.setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            tv_buy.setTextColor(MyColor.getColor_white(BaseActivity.myActivity));
        } else {
            tv_addCart.setClickable(false);
            tv_buy.setClickable(false);
            tv_addCart.setTextColor(MyColor.getCOLOR_50666666(BaseActivity.myActivity));
            tv_buy.setTextColor(MyColor.getCOLOR_50FFFFFF(BaseActivity.myActivity));
        }
    }

    /**
     * 下架显示
     */
    private void setSoldOutVisable(boolean visable) {
        // The cast requires the scroll view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sv.getLayoutParams();
        if (visable) {
            tv_out.setVisibility(View.VISIBLE);
            // When the sold-out banner shows, the margin grows from 56dp to 96dp so the banner
            // does not cover the scroll content.
            layoutParams.bottomMargin = DP_96;
        } else {
            tv_out.setVisibility(View.GONE);
            layoutParams.bottomMargin = DP_56;
        }
        sv.setLayoutParams(layoutParams);
    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        // The carousel and dot lists are cleared first, so a new product never inherits old pages.
        list_imgs.clear();
        list_point.clear();
        ll_point.removeAllViews();
        if (po == null) {
            tv_name.setText("");
            pagerAdapter.notifyDataSetChanged();
            viewPager.removeAllViews();
        } else {
            //名称
            tv_name.setText(po.getName());
            //轮播图
            List<String> img_urls = po.getImages();//轮播图图片列表
            // With no images the method returns before setting the adapter or the page listener,
            // so the pager keeps its previous adapter state.
            if (img_urls == null || img_urls.size() == 0) {
                return;
            }
            int size = img_urls.size();
            for (int i = 0; i < size; i++) {
                imageView = new ImageView(BaseActivity.myActivity);
                GlideUtil.loadImage(imageView, img_urls.get(i), R.mipmap.preloading_big);
                list_imgs.add(imageView);
            }
            //轮播图下面的白点(size>1)显示
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    imageView = new ImageView(BaseActivity.myActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                    layoutParams.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(layoutParams);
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
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Starts at 0 because a new listener is attached on every rebuild and the first
                // dot is the selected one.
                int mOldPosition = 0;

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // 选中当前点的图片，恢复之前的點。
                    list_point.get(mOldPosition).setBackgroundResource(R.mipmap.dot_default);
                    list_point.get(position).setBackgroundResource(R.mipmap.dot_selected);
                    mOldPosition = position;
                }
            });
            // Returns the carousel to the first image, which matches the dot marked as selected
            // above.
            viewPager.setCurrentItem(0);
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count follows list_imgs, which initTopView rebuilds for each product.
            return list_imgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reuses the ImageView built in initTopView. destroyItem removes it from the
            // container before it can be added again.
            imageView = list_imgs.get(position);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * 设置价格
     */
    @Override
    public void setPrice(boolean priceState, String priceText) {
        // A null or blank text becomes an empty string, so the price view never shows "null".
        if (StringUtil.isBlank(priceText)) {
            priceText = "";
        }
        this.priceState = priceState;
        if (priceState) {
            //金额格式化
            priceText = MyMoneyUtil.getCurrency(priceText);
            tv_price.setText(priceText);
        } else {
            //直接显示文案,不进行任何格式化
            tv_price.setText(priceText);
        }
        checkAddCartButton();
    }

    /**
     * 初始化收货地址选择
     */
    private void initCenter() {
        tv_address.setText("江苏南京市玄武区");
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address picker stays inactive until product detail has loaded, because the
                // stock request needs po's code.
                if (po == null) {
                    return;
                }
                // The dialog is built once and reused, so the last selection stays inside it
                // between openings.
                if (addressDialog == null) {
                    addressDialog = new SNAddressDialog(BaseActivity.myActivity, new SNAddressDialog.SNSetAddressCallBack() {

                        @Override
                        public void addressInfo(SNAddressPo provincePo, SNAddressPo cityPo, SNAddressPo countyPo) {
                            tv_address.setText(provincePo.getLocal_name() + cityPo.getLocal_name()
                                    + countyPo.getLocal_name());
                            // 获取region_id拼接成area
                            area = MyProtocol.append(provincePo.getRegion_id(), "_",
                                    cityPo.getRegion_id(), "_", countyPo.getRegion_id());
                            // A new area only requests stock through the three-argument overload.
                            presenter.getStock(po.getBn(), area, true);
                        }
                    });
                }
                addressDialog.show();
            }
        });
    }

    /**
     * 设置库存
     */
    @Override
    public void setStock(boolean stockState, String stockText) {
        // The view is updated first, then the stock load is marked done and the dialog check runs.
        setStockView(stockState, stockText);
        loadStock = true;
        checkProgressDialog();
    }

    /**
     * Updates the stock view without touching loadStock, so it can be called outside the initial
     * load.
     */
    public void setStockView(boolean stockState, String stockText) {
        ll_delivery.setVisibility(View.VISIBLE);
        this.stockState = stockState;
        checkAddCartButton();
        // A blank stock text is shown as a failure message. The stock state given still decides
        // the buttons.
        if (StringUtil.isBlank(stockText)) {
            tv_store.setText("获取库存失败");
        } else {
            tv_store.setText(stockText);
        }
    }

    /**
     * 加入购物车成功
     */
    @Override
    public void addCartSucc() {
        // Requests the count again, and the badge updates when setCartNum answers.
        presenter.getCartNum();
    }

    private void initButtom() {
        //将三个图片和文字加入集合
        list_web_img.add(iv_introduction);
        list_web_img.add(iv_package);
        list_web_img.add(iv_service);
        list_web_tv.add(tv_introduction);
        list_web_tv.add(tv_package);
        list_web_tv.add(tv_service);
        //初始化webview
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
            public void onClick(View view) {
                chooseItem(0);
            }
        });
        ll_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseItem(1);
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseItem(2);
            }
        });
        //初始化服务页面内容
        webView_service.loadUrl("file:///android_asset/jd/sn_service.html");
        hasIntroduce = hasPackage = true;
        rl_blank.setVisibility(View.GONE);
    }

    /**
     * 设置商品内容 规格
     */
    public void setParam(String content, final String standard) {
        //控件显示
        ll_web.setVisibility(View.VISIBLE);
        // list_web is rebuilt from scratch on each call, always as three panes: introduction or
        // its blank, package or its blank, then service.
        list_web.clear();
        //商品内容
        this.content = content;
        if (StringUtil.isNotBlank(this.content)) {
            // Each loop removes one attribute at a time, from its tag through the closing quote.
            // In "<div moduleId='abc' x>", the tag starts at 5 and the quote is 3 past the tag's
            // end, so the text is cut from 5 to 19, leaving "<div  x>".
            String tag = "moduleId=\'";
            while (true) {
                int index_start = this.content.indexOf(tag);
                // The loop ends when indexOf gives -1 (no tag left) or 0.
                if (index_start <= 0) {
                    break;
                }
                // The end quote is searched from just past the tag, so index_end counts from the
                // tag's end; the cut below adds tag.length() back to land one past that quote.
                int index_end = this.content.substring(index_start + tag.length()).indexOf("\'");
                this.content = this.content.substring(0, index_start) + this.content.substring(index_start + index_end + 1 + tag.length());
            }
            tag = "moduleName=\'";
            while (true) {
                int index_start = this.content.indexOf(tag);
                if (index_start <= 0) {
                    break;
                }
                int index_end = this.content.substring(index_start + tag.length()).indexOf("\'");
                this.content = this.content.substring(0, index_start) + this.content.substring(index_start + index_end + 1 + tag.length());
            }
            // The text cannot be passed to loadUrl directly. The local template page is loaded
            // first, and the text is injected once that page finishes.
            list_web.add(webView_introduction);
            webView_introduction.setVisibility(View.VISIBLE);
            webView_blank_introduction.setVisibility(View.GONE);
            hasIntroduce = true;
            webView_introduction.loadUrl("file:///android_asset/sn/sn_introduction.html");
            webView_introduction.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The text is escaped for a single-quoted JavaScript literal before it goes
                    // into the javascript: URL.
                    webView_introduction.loadUrl("javascript:addContent('" + toJsString(SNGoodsDetailFragment.this.content) + "')");
                }
            });
        } else {
            webView_introduction.setVisibility(View.GONE);
            webView_blank_introduction.setVisibility(View.VISIBLE);
            hasIntroduce = false;
            list_web.add(webView_blank_introduction);
        }
        //商品规格
        if (StringUtil.isNotBlank(standard)) {
            webView_blank_package.setVisibility(View.GONE);
            webView_package.setVisibility(View.VISIBLE);
            hasPackage = true;
            list_web.add(webView_package);
            webView_package.loadUrl("file:///android_asset/sn/sn_package.html");
            webView_package.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    webView_package.loadUrl("javascript:addContent('" + toJsString(standard) + "')");
                }
            });
        } else {
            webView_blank_package.setVisibility(View.VISIBLE);
            webView_package.setVisibility(View.GONE);
            hasPackage = false;
            list_web.add(webView_blank_package);
        }
        //售后服务
        list_web.add(webView_service);

        // Every rebuild selects the introduction tab.
        chooseItem(0);
    }

    private static String toJsString(String s) {
        // The extra 16 characters of capacity leave room for escapes without an immediate
        // regrowth.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\u0025"); break;
                // The line and paragraph separators are escaped because in older JavaScript they
                // end a string literal just as a newline does.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    private static String htmlText(Object value) {
        // String.valueOf turns null into the text "null", and htmlEncode then escapes markup
        // characters, so "<5" becomes "&lt;5".
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * 商品规格
     */
    private String getStandard() {
        if (po == null) {
            return null;
        }
        // Returns null when there is no product or no parameter list. An empty list returns "",
        // which setParam also treats as blank.
        List<SNParamPo> list_outer = po.getParams();
        if (list_outer == null) {
            return null;
        }
        // Builds one table for each parameter group: a header row spanning both columns with the
        // group's description, then one row for each item with its description and value.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list_outer.size(); i++) {
            SNParamPo paramPo_outter = list_outer.get(i);
            sb.append("<table cellpadding=\"0\" cellspacing=\"1\" width=\"100%\" border=\"0\" class=\"Ptable\"><tbody>");
            sb.append("<tr><th class=\"tdTitle\" colspan=\"2\">" + htmlText(paramPo_outter.getDesc()) + "</th>");
            List<SNParamItemPo> list_inner = paramPo_outter.getParam();
            for (int j = 0; j < list_inner.size(); j++) {
                SNParamItemPo paramItemPo_inner = list_inner.get(j);
                // Item text passes through htmlText, so values that contain markup display as
                // plain text inside the table.
                sb.append("</tr><tr></tr><tr><td class=\"tdTitle\">" + htmlText(paramItemPo_inner.getSnparameterdesc()) + "</td><td>" + htmlText(paramItemPo_inner.getSnparameterVal()) + "</td></tr>");
            }
            sb.append("</tbody></table>");
        }
        return sb.toString();
    }


    private void chooseItem(int index) {
        //先隐藏空内容提示
        rl_blank.setVisibility(View.GONE);
        // The loop runs over list_web, and list_web_img and list_web_tv must hold at least as many
        // entries, which the fixed three of each provide.
        for (int i = 0; i < list_web.size(); i++) {
            if (i == index) {
                list_web.get(i).setVisibility(View.VISIBLE);
                list_web_img.get(i).setVisibility(View.VISIBLE);
                list_web_tv.get(i).setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                list_web.get(i).setVisibility(View.GONE);
                list_web_img.get(i).setVisibility(View.INVISIBLE);
                list_web_tv.get(i).setTextColor(MyColor.getColor_999999(BaseActivity.myActivity));
            }
            //商品详情或商品规格 没有内容
            if (index == 0 && !hasIntroduce) {
                //商品详情没内容时,显示内容为空
                rl_blank.setVisibility(View.VISIBLE);
            }
            // Index 2 (service) never shows the placeholder, because its page is always loaded.
            if (index == 1 && !hasPackage) {
                //商品规格没内容时,显示内容为空
                rl_blank.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkProgressDialog() {
        // Closes the progress dialog only after all three loads have reported. It runs after every
        // callback, so whichever answer arrives last closes it.
        if (loadDetail && loadStock && loadCart) {
            BaseActivity.dismissDialog();
        }
    }

    /**
     * 点击显示buy dialog
     */
    private void showBuyDialog() {
        if (po == null) {
            return;
        }
        // The dialog is built once for each product, because clearView resets buyDialog to null
        // for the next product.
        if (buyDialog == null) {
            View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.fragment_sn_goods_buy, null, false);
            ImageView iv = view.findViewById(R.id.fragment_sn_goods_buy_iv);
            TextView tv_name = view.findViewById(R.id.fragment_sn_goods_buy_name);
            TextView tv_price = view.findViewById(R.id.fragment_sn_goods_buy_price);
            TextView tv_code = view.findViewById(R.id.fragment_sn_goods_buy_no);
            LinearLayout ll_amount = view.findViewById(R.id.fragment_sn_goods_buy_ll);

            amountView = new SNAmountView();
            View amountView_view = amountView.initView();
            ll_amount.addView(amountView_view);

            List<String> img_list = po.getImages();
            if (img_list != null && img_list.size() != 0) {
                GlideUtil.loadImage(iv, po.getImages().get(0), R.mipmap.icon_zhanwei);
            }
            // Name and price are copied from the main views when the dialog is built, so a later
            // change in price or stock is not reflected in an open dialog.
            tv_name.setText(SNGoodsDetailFragment.this.tv_name.getText().toString());
            tv_price.setText(SNGoodsDetailFragment.this.tv_price.getText().toString());
            tv_code.setText(po.getBn());

            buyDialog = DialogPlus.newDialog(BaseActivity.myActivity)
                    .setContentHolder(new ViewHolder(view))
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View v) {
                            // Close and buy are handled here, and every other click goes to the
                            // amount view so its own controls work.
                            switch (v.getId()) {
                                case ID_CLOSE:
                                    buyDialog.dismiss();
                                    break;
                                case ID_BUY:
                                    // The chosen quantity is sent as text together with the
                                    // current area.
                                    presenter.buy(goodsId, area, amountView.getNum() + "");
                                    break;
                                default:
                                    amountView.onClick(dialog, v);
                                    break;
                            }
                        }
                    }).create();
        }
        buyDialog.show();
    }

    /**
     * IDs used by the buy dialog's click switch.
     */
    private final int ID_CLOSE = R.id.fragment_sn_goods_buy_cancel;
    private final int ID_BUY = R.id.fragment_sn_goods_buy_buy;

    @Override
    public void setBuyView(String url) {
        //关闭dialog
        buyDialog.dismiss();
        //跳转结算
        Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
        // The settlement screen gets the goods id as an extra, and SNBalanceFragment.TYPE is set
        // to 1 before it starts.
        intent.putExtra("sn_balance", true);
        intent.putExtra("good_ids", goodsId);
        SNBalanceFragment.TYPE = 1;
        startActivity(intent);
    }
}
