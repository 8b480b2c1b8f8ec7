/*
 * Fills the seven view fields of HomeDailyOrNewUserPushAdapter.Holder from an inflated item view
 * and sets them back to null on unbind. ButterKnife.bind in the holder constructor finds this
 * class by the holder's binary name and passes it the holder and its item view.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeDailyOrNewUserPushAdapter$Holder_ViewBinding implements Unbinder {
  private HomeDailyOrNewUserPushAdapter.Holder target;

  public HomeDailyOrNewUserPushAdapter$Holder_ViewBinding(
      HomeDailyOrNewUserPushAdapter.Holder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws an
    // IllegalStateException whose message names the field.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_home_tab_iv, "field 'iv'", ImageView.class);
    target.tv_tag_center = Utils.findRequiredViewAsType(source, R.id.tv_tag_center, "field 'tv_tag_center'", TextView.class);
    target.tv_tag_left = Utils.findRequiredViewAsType(source, R.id.tv_tag_left, "field 'tv_tag_left'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.adapter_home_tab_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.adapter_home_tab_price, "field 'tv_price'", TextView.class);
    target.tv_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tv_price_tag'", TextView.class);
    target.tv_max_price = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tv_max_price'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDailyOrNewUserPushAdapter.Holder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.iv = null;
    target.tv_tag_center = null;
    target.tv_tag_left = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_price_tag = null;
    target.tv_max_price = null;
  }
}
