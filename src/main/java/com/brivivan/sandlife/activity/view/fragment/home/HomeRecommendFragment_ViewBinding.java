/*
 * ButterKnife binding for HomeRecommendFragment: the constructor finds the grid and the two text
 * views in the inflated layout and assigns them to the fragment's fields. unbind clears them and
 * can run only once.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import net.masonliu.gridviewpager.WrapContentGridView;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
  private HomeRecommendFragment target;

  public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is the wrong type; the quoted text names the field
    // in that error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.fragment_home_recommend_rv, "field 'gridView'", WrapContentGridView.class);
    target.tv_home_new = Utils.findRequiredViewAsType(source, R.id.tv_home_new, "field 'tv_home_new'", TextView.class);
    target.tv_home_new_info = Utils.findRequiredViewAsType(source, R.id.tv_home_new_info, "field 'tv_home_new_info'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeRecommendFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tv_home_new = null;
    target.tv_home_new_info = null;
  }
}
