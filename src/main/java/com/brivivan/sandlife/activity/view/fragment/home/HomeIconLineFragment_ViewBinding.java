/*
 * Assigns HomeIconLineFragment's mViewPager (a GridViewPager) and ll_point (a LinearLayout) from
 * the fragment's root view when the fragment calls ButterKnife.bind, and nulls both on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import net.masonliu.gridviewpager.GridViewPager;

public class HomeIconLineFragment_ViewBinding implements Unbinder {
  private HomeIconLineFragment target;

  @UiThread
  public HomeIconLineFragment_ViewBinding(HomeIconLineFragment target, View source) {
    this.target = target;

    // Throws if either id is absent or holds another view type, so layout_home_line_icon must
    // contain both.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_home_icon_ll_gvp, "field 'mViewPager'", GridViewPager.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.layout_home_icon_ll_point, "field 'll_point'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeIconLineFragment target = this.target;
    // unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ll_point = null;
  }
}
