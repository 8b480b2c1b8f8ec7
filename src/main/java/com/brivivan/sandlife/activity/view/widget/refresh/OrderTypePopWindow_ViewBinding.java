/*
 * Binds the popup's lv field to its ListView on construction and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderTypePopWindow_ViewBinding implements Unbinder {
  private OrderTypePopWindow target;

  public OrderTypePopWindow_ViewBinding(OrderTypePopWindow target, View source) {
    this.target = target;

    // Fails with an error naming field 'lv' when the view is missing or is not a ListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.popup_pj_exchange_layout_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    OrderTypePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
