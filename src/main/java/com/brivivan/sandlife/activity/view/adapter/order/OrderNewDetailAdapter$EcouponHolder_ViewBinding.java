/*
 * Fills the nine view fields of EcouponHolder from a row inflated from the coupon layout, and
 * clears them on unbind. The constructor runs during ButterKnife.bind inside the holder's
 * constructor, so every lookup must succeed before the holder exists. onBindViewHolder then reads
 * these fields with no null checks.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewDetailAdapter$EcouponHolder_ViewBinding implements Unbinder {
  private OrderNewDetailAdapter.EcouponHolder target;

  public OrderNewDetailAdapter$EcouponHolder_ViewBinding(
      OrderNewDetailAdapter.EcouponHolder target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tv_used'", TextView.class);
    target.ll_order_coupon = Utils.findRequiredViewAsType(source, R.id.ll_order_coupon, "field 'll_order_coupon'", LinearLayout.class);
    target.tv_order_coupon_look = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_look, "field 'tv_order_coupon_look'", TextView.class);
    // view_magin is declared as a plain View, so findRequiredView does no type check and any view
    // with that id is accepted.
    target.view_magin = Utils.findRequiredView(source, R.id.view_magin, "field 'view_magin'");
    target.tv_order_coupon_send = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_send, "field 'tv_order_coupon_send'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewDetailAdapter.EcouponHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating the work,
    // so a holder is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_price = null;
    target.tv_used = null;
    target.ll_order_coupon = null;
    target.tv_order_coupon_look = null;
    target.view_magin = null;
    target.tv_order_coupon_send = null;
  }
}
