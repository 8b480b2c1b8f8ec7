/*
 * Connects SNGoodsDetailFragment's view fields to the views under a root view by resource id and
 * clears them on unbind. The layout is grouped into a scroll view, action buttons, an image pager
 * with point indicators, name, price, delivery and address rows, and three expandable sections for
 * introduction, package and service. The constructor must succeed before the fragment touches any
 * field, and unbind may be called only once.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyWebView;

public class SNGoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; its being null is what marks the binding as
   * released.
   */
  private SNGoodsDetailFragment target;

  /**
   * Every lookup is required: if an id is absent from source, construction throws
   * IllegalStateException, and fields after the failing one stay unassigned.
   */
  public SNGoodsDetailFragment_ViewBinding(SNGoodsDetailFragment target, View source) {
    this.target = target;

    // Typed lookups also cast the view and throw if the view found under the id has a different
    // class.
    target.sv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_sv, "field 'sv'", ScrollView.class);
    target.tv_addCart = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_add_cart, "field 'tv_addCart'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_buy, "field 'tv_buy'", TextView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_out, "field 'tv_out'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_vp, "field 'viewPager'", ViewPager.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_point, "field 'll_point'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_price, "field 'tv_price'", TextView.class);
    target.ll_delivery = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_delivery, "field 'll_delivery'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_address, "field 'tv_address'", TextView.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_store, "field 'tv_store'", TextView.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_web, "field 'll_web'", LinearLayout.class);
    target.ll_introduction = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_introduction, "field 'll_introduction'", LinearLayout.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_tv_introduction, "field 'tv_introduction'", TextView.class);
    // These three views use the untyped findRequiredView, so there is no class check: any view
    // with the id is accepted, and only its presence is enforced.
    target.iv_introduction = Utils.findRequiredView(source, R.id.fragment_sn_goods_detail_view_introduction, "field 'iv_introduction'");
    // The introduction and package sections each bind two MyWebView instances, a regular one and a
    // blank one, while the service section binds only one.
    target.webView_introduction = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_webview_introduction, "field 'webView_introduction'", MyWebView.class);
    target.webView_blank_introduction = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_webview_blank_introduction, "field 'webView_blank_introduction'", MyWebView.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_package, "field 'll_package'", LinearLayout.class);
    target.tv_package = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_tv_package, "field 'tv_package'", TextView.class);
    target.iv_package = Utils.findRequiredView(source, R.id.fragment_sn_goods_detail_view_package, "field 'iv_package'");
    target.webView_package = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_webview_package, "field 'webView_package'", MyWebView.class);
    target.webView_blank_package = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_webview_blank_package, "field 'webView_blank_package'", MyWebView.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_ll_service, "field 'll_service'", LinearLayout.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_tv_service, "field 'tv_service'", TextView.class);
    target.iv_service = Utils.findRequiredView(source, R.id.fragment_sn_goods_detail_view_service, "field 'iv_service'");
    target.webView_service = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_webview_service, "field 'webView_service'", MyWebView.class);
    // A RelativeLayout under an id named for a blank web view, bound separately from the three
    // sections.
    target.rl_blank = Utils.findRequiredViewAsType(source, R.id.fragment_sn_goods_detail_blank_webview, "field 'rl_blank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SNGoodsDetailFragment target = this.target;
    // A repeated unbind throws because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-eight fields assigned in the constructor are nulled here, web views included, so
    // after unbind the fragment must not read any of them.
    target.sv = null;
    target.tv_addCart = null;
    target.tv_buy = null;
    target.tv_out = null;
    target.viewPager = null;
    target.ll_point = null;
    target.tv_name = null;
    target.tv_price = null;
    target.ll_delivery = null;
    target.ll_address = null;
    target.tv_address = null;
    target.tv_store = null;
    target.ll_web = null;
    target.ll_introduction = null;
    target.tv_introduction = null;
    target.iv_introduction = null;
    target.webView_introduction = null;
    target.webView_blank_introduction = null;
    target.ll_package = null;
    target.tv_package = null;
    target.iv_package = null;
    target.webView_package = null;
    target.webView_blank_package = null;
    target.ll_service = null;
    target.tv_service = null;
    target.iv_service = null;
    target.webView_service = null;
    target.rl_blank = null;
  }
}
