/*
 * Binds the six views of a HomeRecommendAdapter row onto its Holder by resource id, pairing each
 * item_home_recommend_* id with one field, and clears all six on unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeRecommendAdapter$Holder_ViewBinding implements Unbinder {
  private HomeRecommendAdapter.Holder target;

  public HomeRecommendAdapter$Holder_ViewBinding(HomeRecommendAdapter.Holder target, View source) {
    this.target = target;

    // The ids map by suffix: logo to iv, title to tv_title, info to tv_info, image1 and image2 to
    // iv_image1 and iv_image2, and info2 to tv_info2. A missing or mistyped view throws at bind
    // time.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_home_recommend_logo, "field 'iv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.item_home_recommend_title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.item_home_recommend_info, "field 'tv_info'", TextView.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.item_home_recommend_image1, "field 'iv_image1'", ImageView.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.item_home_recommend_image2, "field 'iv_image2'", ImageView.class);
    target.tv_info2 = Utils.findRequiredViewAsType(source, R.id.item_home_recommend_info2, "field 'tv_info2'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeRecommendAdapter.Holder target = this.target;
    // If unbind is called a second time, target is already null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_title = null;
    target.tv_info = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.tv_info2 = null;
  }
}
