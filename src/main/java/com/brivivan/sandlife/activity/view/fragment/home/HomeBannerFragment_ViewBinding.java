/*
 * Connects a HomeBannerFragment to its layout by finding four views by id and storing them in its
 * fields, failing if one is missing or of the wrong type; unbind clears them again.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.youth.banner.Banner;

public class HomeBannerFragment_ViewBinding implements Unbinder {
  private HomeBannerFragment target;

  public HomeBannerFragment_ViewBinding(HomeBannerFragment target, View source) {
    this.target = target;

    target.rl_total = Utils.findRequiredViewAsType(source, R.id.layout_home_banner_rl, "field 'rl_total'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.layout_home_banner_vp, "field 'banner'", Banner.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.layout_home_banner_ll, "field 'll_point'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeBannerFragment target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_total = null;
    target.banner = null;
    target.rl_banner = null;
    target.ll_point = null;
  }
}
