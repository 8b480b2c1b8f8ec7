/*
 * Sets HomeIndicatorFragment's tabLayout from the inflated view when the binding is built and
 * clears it in unbind. The binding holds its target only until the first unbind, so a second
 * unbind throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the tab strip of HomeIndicatorFragment.
 */
public class HomeIndicatorFragment_ViewBinding implements Unbinder {
  private HomeIndicatorFragment target;

  public HomeIndicatorFragment_ViewBinding(HomeIndicatorFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming tabLayout if the source has no
    // fragment_home_indicator_tl view or that view is not a TabLayout, so a wrong layout fails
    // here at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_indicator_tl, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeIndicatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
