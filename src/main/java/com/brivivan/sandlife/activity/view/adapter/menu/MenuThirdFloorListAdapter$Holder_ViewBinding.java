/*
 * Wires a product-card holder to its views. The constructor looks up each of the eight views in
 * the inflated row by id and stores it, cast to its type, in the holder's field. unbind drops
 * those references again, and it can succeed only once.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class MenuThirdFloorListAdapter$Holder_ViewBinding implements Unbinder {
  private MenuThirdFloorListAdapter.Holder target;

  public MenuThirdFloorListAdapter$Holder_ViewBinding(MenuThirdFloorListAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source, so a row layout missing any of these views cannot be bound.
    target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_title_tag = Utils.findRequiredViewAsType(source, R.id.iv_title_tag, "field 'iv_title_tag'", ImageView.class);
    // tv_price is filled from the mtv_price id, not from an id matching its field name.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.mtv_price, "field 'tv_price'", MyTextView.class);
    target.iv_price_tag = Utils.findRequiredViewAsType(source, R.id.iv_price_tag, "field 'iv_price_tag'", ImageView.class);
    target.tv_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tv_price_tag'", TextView.class);
    target.tv_price_max = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'tv_price_max'", TextView.class);
    target.iv_shop_cart_add = Utils.findRequiredViewAsType(source, R.id.iv_shop_cart_add, "field 'iv_shop_cart_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuThirdFloorListAdapter.Holder target = this.target;
    // A second unbind fails here because the first call already set target to null.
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
