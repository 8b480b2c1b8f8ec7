/*
 * Connects WelcomeViewpagerActivity's pager and title strip to the views with the matching ids in
 * its layout, and clears those fields again on unbind.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class WelcomeViewpagerActivity_ViewBinding implements Unbinder {
  private WelcomeViewpagerActivity target;

  @UiThread
  public WelcomeViewpagerActivity_ViewBinding(WelcomeViewpagerActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeViewpagerActivity_ViewBinding(WelcomeViewpagerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.welcome_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mPagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.welcome_pager_title, "field 'mPagerTitleStrip'", PagerTitleStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeViewpagerActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPagerTitleStrip = null;
  }
}
