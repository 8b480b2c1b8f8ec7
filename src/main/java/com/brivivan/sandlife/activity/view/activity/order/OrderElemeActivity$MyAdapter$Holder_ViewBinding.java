/*
 * Binds and releases the five views of one order row holder: the constructor looks up each view by
 * id in the row's view and stores it in the holder's fields, and unbind sets those fields back to
 * null. Each lookup is required, so a row layout missing one of the ids fails while binding rather
 * than later when a field is used.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OrderElemeActivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  private OrderElemeActivity.MyAdapter.Holder target;

  public OrderElemeActivity$MyAdapter$Holder_ViewBinding(OrderElemeActivity.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", MyTextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", MyTextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", MyTextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", MyTextView.class);
  }

  @Override
  public void unbind() {
    OrderElemeActivity.MyAdapter.Holder target = this.target;
    // The target is cleared first, so a second unbind call hits this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_id = null;
    target.tv_order_state = null;
    target.iv_logo = null;
    target.tv_order_price = null;
    target.tv_order_time = null;
  }
}
