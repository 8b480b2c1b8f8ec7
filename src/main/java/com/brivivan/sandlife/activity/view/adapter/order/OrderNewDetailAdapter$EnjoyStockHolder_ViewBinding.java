/*
 * Binds the seven view fields EnjoyStockHolder needs from a row view and releases them on unbind.
 * ll_order_coupon uses the same id as the coupon row's container. tv_order_enjoy_stock is the
 * single action button that onBindViewHolder shows for the enjoyShowCode event.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewDetailAdapter$EnjoyStockHolder_ViewBinding implements Unbinder {
  private OrderNewDetailAdapter.EnjoyStockHolder target;

  public OrderNewDetailAdapter$EnjoyStockHolder_ViewBinding(
      OrderNewDetailAdapter.EnjoyStockHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source lacks the id or the view has another
    // type, so the enjoy-stock layout must define all seven ids.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tv_used'", TextView.class);
    target.ll_order_coupon = Utils.findRequiredViewAsType(source, R.id.ll_order_coupon, "field 'll_order_coupon'", LinearLayout.class);
    target.tv_order_enjoy_stock = Utils.findRequiredViewAsType(source, R.id.tv_order_enjoy_stock, "field 'tv_order_enjoy_stock'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewDetailAdapter.EnjoyStockHolder target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_price = null;
    target.tv_used = null;
    target.ll_order_coupon = null;
    target.tv_order_enjoy_stock = null;
  }
}
