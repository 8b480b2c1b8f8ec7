/*
 * Looks up the activity's list view by id and stores it in the activity's lv field, and unbind
 * clears that field again; a second unbind throws instead.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import zrc.widget.ZrcListView;

public class OrderElemeActivity_ViewBinding implements Unbinder {
  private OrderElemeActivity target;

  public OrderElemeActivity_ViewBinding(OrderElemeActivity target) {
    // Without a given root view, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderElemeActivity_ViewBinding(OrderElemeActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_lv, "field 'lv'", ZrcListView.class);
  }

  @Override
  public void unbind() {
    OrderElemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
