/*
 * Binds the ZrcListView with id layout_order_pay_lv into OrderPayActivity.lv and clears it on
 * unbind.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import zrc.widget.ZrcListView;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // With no source view given, lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_lv, "field 'lv'", ZrcListView.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
