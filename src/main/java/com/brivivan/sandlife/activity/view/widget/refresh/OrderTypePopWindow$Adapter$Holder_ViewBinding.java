/*
 * Binds a row holder's tv field to its text view on construction and clears it on unbind; a second
 * unbind throws.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderTypePopWindow$Adapter$Holder_ViewBinding implements Unbinder {
  private OrderTypePopWindow.Adapter.Holder target;

  public OrderTypePopWindow$Adapter$Holder_ViewBinding(OrderTypePopWindow.Adapter.Holder target,
      View source) {
    this.target = target;

    // Throws when the source has no view with this id or it is not a TextView, and the quoted
    // field name goes into that error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_pj_exchange_layout_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTypePopWindow.Adapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
