/*
 * Binds the background image, circular logo and name text of a HomeQualityLifeGuideAdapter row
 * onto its Holder by resource id, and nulls those fields on unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class HomeQualityLifeGuideAdapter$Holder_ViewBinding implements Unbinder {
  private HomeQualityLifeGuideAdapter.Holder target;

  public HomeQualityLifeGuideAdapter$Holder_ViewBinding(HomeQualityLifeGuideAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is not of
    // the given class. Here the background must be a RoundImageView and the logo a
    // CircleImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_home_quality_logo_bg, "field 'iv'", RoundImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.adapter_home_quality_logo, "field 'ivLogo'", CircleImageView.class);
    target.tv_logo_name = Utils.findRequiredViewAsType(source, R.id.tv_logo_name, "field 'tv_logo_name'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeQualityLifeGuideAdapter.Holder target = this.target;
    // The target is cleared before the fields are, so a repeated unbind throws instead of touching
    // the Holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.ivLogo = null;
    target.tv_logo_name = null;
  }
}
