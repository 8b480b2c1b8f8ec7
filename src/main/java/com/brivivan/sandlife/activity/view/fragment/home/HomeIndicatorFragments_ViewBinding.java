/*
 * Connects HomeIndicatorFragments to its inflated layout: the constructor finds R.id.viewpagertab1
 * in the given view and stores it in smartTabLayout, and unbind clears that field and the held
 * target.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.brivivan.sandlife.activity.R;

public class HomeIndicatorFragments_ViewBinding implements Unbinder {
  private HomeIndicatorFragments target;

  public HomeIndicatorFragments_ViewBinding(HomeIndicatorFragments target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab1, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    HomeIndicatorFragments target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
  }
}
