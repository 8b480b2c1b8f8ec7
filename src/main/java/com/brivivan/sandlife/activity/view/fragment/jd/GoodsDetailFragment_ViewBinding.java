/*
 * Looks up each view that GoodsDetailFragment uses from a root view by resource id, stores it in
 * the fragment's fields, and clears those fields again on unbind. The constructor must run against
 * the inflated layout before the fragment touches any of these fields, and unbind may run only
 * once after that. The target reference is the only state kept here: it names the object whose
 * fields get filled and reset, and it also marks whether the binding is still live.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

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

/**
 * Implements Unbinder so the fragment can release all of these view references with a single
 * unbind call.
 */
public class GoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private GoodsDetailFragment target;

  /**
   * Each lookup searches the source tree for the id and casts the view to the given class. A
   * missing id or a view of another type fails with an exception whose message includes the quoted
   * field description. So the layout bound here must contain every id listed.
   */
  public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
    this.target = target;

    target.tv_addCart = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_add_cart, "field 'tv_addCart'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_sv, "field 'sv'", ScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_vp, "field 'viewPager'", ViewPager.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_point, "field 'll_point'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_price, "field 'tv_price'", TextView.class);
    target.ll_delivery = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_delivery, "field 'll_delivery'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_address, "field 'tv_address'", TextView.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_store, "field 'tv_store'", TextView.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_web, "field 'll_web'", LinearLayout.class);
    target.ll_introduction = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_introduction, "field 'll_introduction'", LinearLayout.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_tv_introduction, "field 'tv_introduction'", TextView.class);
    // The three iv_ fields are bound with findRequiredView and no type check, so a view of any
    // class with these ids is accepted.
    target.iv_introduction = Utils.findRequiredView(source, R.id.activity_jd_goods_detail_view_introduction, "field 'iv_introduction'");
    target.webView_introduction = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_webview_introduction, "field 'webView_introduction'", MyWebView.class);
    target.webView_blank_introduction = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_webview_blank_introduction, "field 'webView_blank_introduction'", MyWebView.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_package, "field 'll_package'", LinearLayout.class);
    target.tv_package = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_tv_package, "field 'tv_package'", TextView.class);
    target.iv_package = Utils.findRequiredView(source, R.id.activity_jd_goods_detail_view_package, "field 'iv_package'");
    target.webView_package = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_webview_package, "field 'webView_package'", MyWebView.class);
    target.webView_blank_package = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_webview_blank_package, "field 'webView_blank_package'", MyWebView.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_ll_service, "field 'll_service'", LinearLayout.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_tv_service, "field 'tv_service'", TextView.class);
    target.iv_service = Utils.findRequiredView(source, R.id.activity_jd_goods_detail_view_service, "field 'iv_service'");
    target.webView_service = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_detail_webview_service, "field 'webView_service'", MyWebView.class);
    // The blank-page container follows the same required rule, so its id must also be reachable
    // from source even though its prefix differs from the others.
    target.rl_blank = Utils.findRequiredViewAsType(source, R.id.fragment_jd_goods_detail_blank_webview, "field 'rl_blank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer holds the old view tree; the
    // fragment must not use these fields after this point.
    target.tv_addCart = null;
    target.sv = null;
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
