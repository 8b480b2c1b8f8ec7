/*
 * Connects an event-row holder to its two text views by id on construction and clears both
 * references on unbind. A second unbind throws because target is already cleared.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewEventAdapter$Holder_ViewBinding implements Unbinder {
  private OrderNewEventAdapter.Holder target;

  public OrderNewEventAdapter$Holder_ViewBinding(OrderNewEventAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated row.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_value = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tv_name_value'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewEventAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_name_value = null;
  }
}
