/*
 * Fills HomeIconFragment's mViewPager with the GridViewPager and ll_point with the LinearLayout
 * found in its root view, and nulls both on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import net.masonliu.gridviewpager.GridViewPager;

public class HomeIconFragment_ViewBinding implements Unbinder {
  private HomeIconFragment target;

  @UiThread
  public HomeIconFragment_ViewBinding(HomeIconFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or names a view of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_home_icon_ll_gvp, "field 'mViewPager'", GridViewPager.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.layout_home_icon_ll_point, "field 'll_point'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeIconFragment target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ll_point = null;
  }
}
