/*
 * Assigns the price, image and name views of a HomeCommonAdapter.Holder from a row view. On unbind
 * it nulls the holder reference and then those fields, so unbinding twice throws "Bindings already
 * cleared."
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeCommonAdapter$Holder_ViewBinding implements Unbinder {
  private HomeCommonAdapter.Holder target;

  public HomeCommonAdapter$Holder_ViewBinding(HomeCommonAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an error naming the field.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_common_price, "field 'tv_price'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_common_iv, "field 'iv'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_common_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCommonAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.iv = null;
    target.tv_name = null;
  }
}
