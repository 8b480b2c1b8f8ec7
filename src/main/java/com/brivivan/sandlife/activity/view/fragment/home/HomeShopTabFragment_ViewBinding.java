/*
 * ButterKnife binding for HomeShopTabFragment: it assigns the tab container and the pager fields,
 * and unbind clears them, working only once.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;

public class HomeShopTabFragment_ViewBinding implements Unbinder {
  private HomeShopTabFragment target;

  public HomeShopTabFragment_ViewBinding(HomeShopTabFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has the wrong type, naming the field in the
    // message.
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.tab_stl, "field 'viewGroup'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", CustomViewpager.class);
  }

  @Override
  public void unbind() {
    HomeShopTabFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGroup = null;
    target.viewPager = null;
  }
}
