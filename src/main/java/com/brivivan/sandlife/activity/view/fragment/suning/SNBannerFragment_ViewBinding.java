/*
 * Connects SNBannerFragment's five annotated view fields to views under a root view by id and
 * nulls them again on unbind. Each lookup throws if its id is absent or the view has the wrong
 * class.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.youth.banner.Banner;

public class SNBannerFragment_ViewBinding implements Unbinder {
  private SNBannerFragment target;

  public SNBannerFragment_ViewBinding(SNBannerFragment target, View source) {
    this.target = target;

    target.rl_menu = Utils.findRequiredViewAsType(source, R.id.fragment_sn_banner_menu, "field 'rl_menu'", RelativeLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.fragment_sn_banner_search, "field 'll_search'", LinearLayout.class);
    target.iv_cart = Utils.findRequiredViewAsType(source, R.id.fragment_sn_banner_cart_iv, "field 'iv_cart'", ImageView.class);
    target.rl_total = Utils.findRequiredViewAsType(source, R.id.fragment_sn_banner_rl, "field 'rl_total'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_sn_banner_vp, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    // After the first call the target is null, so a repeated unbind throws IllegalStateException.
    SNBannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the five views so that the fragment keeps no references to them after unbinding.
    target.rl_menu = null;
    target.ll_search = null;
    target.iv_cart = null;
    target.rl_total = null;
    target.banner = null;
  }
}
