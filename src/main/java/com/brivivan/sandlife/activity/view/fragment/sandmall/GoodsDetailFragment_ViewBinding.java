/*
 * Wires a goods detail fragment to its layout. The constructor looks up each view by resource id
 * in the source view and stores it in a fragment field. It also sends clicks on nine views to the
 * fragment's single onViewClick handler, so that handler must tell the views apart by id. unbind
 * undoes this: it nulls the fragment fields, removes the click listeners and marks the binding as
 * cleared, and a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyWebView;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private GoodsDetailFragment target;

  /**
   * This field and the eight below hold the views that got click listeners, so unbind can remove
   * those listeners. Seven of them (back, right, scroll top, address, intro, package, service)
   * have no matching fragment field, so these references are the only ones the binding keeps.
   */
  private View viewAddCart;

  private View viewBuy;

  private View viewBack;

  private View viewRight;

  private View viewScrollTop;

  private View viewAddress;

  private View viewIntro;

  private View viewPackage;

  private View viewService;

  public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing from source or the view
    // has another type. The quoted description names the field in that exception's message.
    target.mDetailSv = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'mDetailSv'", ScrollView.class);
    target.mGoodPicVp = Utils.findRequiredViewAsType(source, R.id.vp_goods_pic, "field 'mGoodPicVp'", ViewPager.class);
    target.mPointLl = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mPointLl'", LinearLayout.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mPriceTv'", TextView.class);
    target.mDeliveryLl = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'mDeliveryLl'", LinearLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", TextView.class);
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mStockTv'", TextView.class);
    target.mSellerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'mSellerNameTv'", TextView.class);
    target.mWebLl = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mWebLl'", LinearLayout.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroTv'", TextView.class);
    // A plain lookup with no cast, so the fragment field only needs to be a View.
    target.mIntroView = Utils.findRequiredView(source, R.id.view_intro, "field 'mIntroView'");
    target.mIntroWebView = Utils.findRequiredViewAsType(source, R.id.webview_intro, "field 'mIntroWebView'", MyWebView.class);
    target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageTv'", TextView.class);
    target.mPackageView = Utils.findRequiredView(source, R.id.view_package, "field 'mPackageView'");
    target.mPackageWebView = Utils.findRequiredViewAsType(source, R.id.webview_package, "field 'mPackageWebView'", MyWebView.class);
    target.mServiceTv = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mServiceTv'", TextView.class);
    target.mServiceView = Utils.findRequiredView(source, R.id.view_service, "field 'mServiceView'");
    target.mServiceWebView = Utils.findRequiredViewAsType(source, R.id.webview_service, "field 'mServiceWebView'", MyWebView.class);
    target.mBlankWebviewRl = Utils.findRequiredViewAsType(source, R.id.rl_blank_webview, "field 'mBlankWebviewRl'", RelativeLayout.class);
    // One lookup serves both a field and a click handler, which is why the description names both.
    // The same view is then cast for the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mAddCartTv' and method 'onViewClick'");
    target.mAddCartTv = Utils.castView(view, R.id.tv_add_cart, "field 'mAddCartTv'", TextView.class);
    viewAddCart = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so every
    // listener here calls the same onViewClick and the fragment decides what to do by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mBuyTv' and method 'onViewClick'");
    target.mBuyTv = Utils.castView(view, R.id.tv_buy, "field 'mBuyTv'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound as a field only; no click listener is attached.
    target.mSoldOutTv = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'mSoldOutTv'", TextView.class);
    // Bound only for its click. The fragment gets no field for this view, so viewBack is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.toolbar_title_back_ll, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_iv, "method 'onViewClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scroll_top_btn, "method 'onViewClick'");
    viewScrollTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intro, "method 'onViewClick'");
    viewIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_package, "method 'onViewClick'");
    viewPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // Rejects a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partly finished unbind counts as done.
    this.target = null;

    // Nulling these fields stops the fragment from holding views after its layout is gone; any
    // later use of them in the fragment sees null.
    target.mDetailSv = null;
    target.mGoodPicVp = null;
    target.mPointLl = null;
    target.mGoodNameTv = null;
    target.mPriceTv = null;
    target.mDeliveryLl = null;
    target.mAddressTv = null;
    target.mStockTv = null;
    target.mSellerNameTv = null;
    target.mWebLl = null;
    target.mIntroTv = null;
    target.mIntroView = null;
    target.mIntroWebView = null;
    target.mPackageTv = null;
    target.mPackageView = null;
    target.mPackageWebView = null;
    target.mServiceTv = null;
    target.mServiceView = null;
    target.mServiceWebView = null;
    target.mBlankWebviewRl = null;
    target.mAddCartTv = null;
    target.mBuyTv = null;
    target.mSoldOutTv = null;

    // Each anonymous listener captured the fragment, so removing it breaks the link from the view
    // back to the fragment before the stored reference is dropped.
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewScrollTop.setOnClickListener(null);
    viewScrollTop = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewIntro.setOnClickListener(null);
    viewIntro = null;
    viewPackage.setOnClickListener(null);
    viewPackage = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
