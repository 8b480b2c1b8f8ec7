/*
 * Binds the recommend grid cell's holder to its layout: the constructor finds the required image
 * view inside the given root view and stores it in the holder's iv field, and unbind later clears
 * that field.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

public class MenuSecondFragment$RecommendAdapter$Holder_ViewBinding implements Unbinder {
  private MenuSecondFragment.RecommendAdapter.Holder target;

  public MenuSecondFragment$RecommendAdapter$Holder_ViewBinding(
      MenuSecondFragment.RecommendAdapter.Holder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_second_recommend_iv, "field 'iv'", RoundAngleImageView.class);
  }

  @Override
  public void unbind() {
    MenuSecondFragment.RecommendAdapter.Holder target = this.target;
    // Because the first unbind nulls target, a second call fails here, so bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
