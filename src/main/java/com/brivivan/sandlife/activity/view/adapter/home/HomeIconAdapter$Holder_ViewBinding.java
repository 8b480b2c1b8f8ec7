/*
 * Binds the icon and name views of a HomeIconAdapter row onto its Holder by resource id, and
 * clears them again on unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeIconAdapter$Holder_ViewBinding implements Unbinder {
  private HomeIconAdapter.Holder target;

  public HomeIconAdapter$Holder_ViewBinding(HomeIconAdapter.Holder target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeIconAdapter.Holder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
  }
}
