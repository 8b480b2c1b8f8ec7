/*
 * Fills the eight view fields of a GoodAdapter.Holder from its row view and clears them again on
 * unbind. The constructor finds each id under the source view and casts it to the field's type.
 * unbind then drops the target and nulls the same fields, so the constructor runs first and unbind
 * at most once.
 */
package com.brivivan.sandlife.activity.view.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class GoodAdapter$Holder_ViewBinding implements Unbinder {
  private GoodAdapter.Holder target;

  @UiThread
  public GoodAdapter$Holder_ViewBinding(GoodAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the layout or holds a different view
    // class. The quoted string names the field in that error.
    target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_title_tag = Utils.findRequiredViewAsType(source, R.id.iv_title_tag, "field 'iv_title_tag'", ImageView.class);
    // The price field is read from the id mtv_price, not from an id matching the field name.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.mtv_price, "field 'tv_price'", MyTextView.class);
    target.iv_price_tag = Utils.findRequiredViewAsType(source, R.id.iv_price_tag, "field 'iv_price_tag'", ImageView.class);
    target.tv_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tv_price_tag'", TextView.class);
    target.tv_price_max = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'tv_price_max'", TextView.class);
    target.iv_shop_cart_add = Utils.findRequiredViewAsType(source, R.id.iv_shop_cart_add, "field 'iv_shop_cart_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodAdapter.Holder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv_icon = null;
    target.tv_title = null;
    target.iv_title_tag = null;
    target.tv_price = null;
    target.iv_price_tag = null;
    target.tv_price_tag = null;
    target.tv_price_max = null;
    target.iv_shop_cart_add = null;
  }
}
