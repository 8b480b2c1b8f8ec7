/*
 * Binds the image, name, price and cart-icon views of a MakeUpGoodAdapter.MyViewHolder from its
 * item view. unbind clears the holder reference first and then each field, so calling it twice
 * throws "Bindings already cleared."
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MakeUpGoodAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MakeUpGoodAdapter.MyViewHolder target;

  public MakeUpGoodAdapter$MyViewHolder_ViewBinding(MakeUpGoodAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the item view or
    // refers to a view of another type.
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.tv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_good_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_shopcart = Utils.findRequiredViewAsType(source, R.id.iv_shopcart, "field 'iv_shopcart'", ImageView.class);
  }

  @Override
  public void unbind() {
    MakeUpGoodAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_good = null;
    target.tv_good_name = null;
    target.tv_price = null;
    target.iv_shopcart = null;
  }
}
