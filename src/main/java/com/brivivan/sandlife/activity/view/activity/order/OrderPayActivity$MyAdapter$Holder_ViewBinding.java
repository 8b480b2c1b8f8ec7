/*
 * Binds the five views of one order-list row into an OrderPayActivity.MyAdapter.Holder and clears
 * them again on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OrderPayActivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  private OrderPayActivity.MyAdapter.Holder target;

  /**
   * Each view is looked up in source by its id and cast to the field's type; a missing view or the
   * wrong type throws at once, naming the field in the message.
   */
  public OrderPayActivity$MyAdapter$Holder_ViewBinding(OrderPayActivity.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_order_pay_date, "field 'tv_date'", MyTextView.class);
    target.iv_local = Utils.findRequiredViewAsType(source, R.id.item_order_pay_iv_local, "field 'iv_local'", ImageView.class);
    target.iv_net = Utils.findRequiredViewAsType(source, R.id.item_order_pay_iv_net, "field 'iv_net'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.item_order_pay_info, "field 'tv_info'", MyTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.item_order_pay_state, "field 'tv_state'", MyTextView.class);
  }

  @Override
  public void unbind() {
    // Unbind may run only once: target is nulled first, so a second call hits the
    // IllegalStateException instead of clearing twice.
    OrderPayActivity.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.iv_local = null;
    target.iv_net = null;
    target.tv_info = null;
    target.tv_state = null;
  }
}
