/*
 * Binds the four fields of SelfSaleHolder, the holder the adapter uses for any order type without
 * a layout of its own, and nulls them on unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class OrderNewDetailAdapter$SelfSaleHolder_ViewBinding implements Unbinder {
  private OrderNewDetailAdapter.SelfSaleHolder target;

  public OrderNewDetailAdapter$SelfSaleHolder_ViewBinding(
      OrderNewDetailAdapter.SelfSaleHolder target, View source) {
    this.target = target;

    // The icon is looked up as RoundImageView, so the view with id iv_icon in the self-sale layout
    // must be that widget or a subclass, or the lookup throws.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", RoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewDetailAdapter.SelfSaleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_num = null;
  }
}
