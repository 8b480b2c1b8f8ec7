/*
 * Binds the banner, its container and the dot row of a SpecialBannerFragment to its fields by id,
 * failing when a view is missing or of another type; unbind clears them. These fields must stay
 * non-private for the assignments here to compile.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.youth.banner.Banner;

public class SpecialBannerFragment_ViewBinding implements Unbinder {
  private SpecialBannerFragment target;

  @UiThread
  public SpecialBannerFragment_ViewBinding(SpecialBannerFragment target, View source) {
    this.target = target;

    target.mBannerRl = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mBannerRl'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mPointLl = Utils.findRequiredViewAsType(source, R.id.ll_point_banner, "field 'mPointLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecialBannerFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerRl = null;
    target.mBanner = null;
    target.mPointLl = null;
  }
}
