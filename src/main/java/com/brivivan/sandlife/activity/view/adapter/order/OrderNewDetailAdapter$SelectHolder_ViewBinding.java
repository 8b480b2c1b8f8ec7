/*
 * Binds the two text fields of SelectHolder, a name and a value, from a row view, and nulls them
 * on unbind. A missing id, or a view at either id that is not a TextView, makes the constructor
 * throw IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewDetailAdapter$SelectHolder_ViewBinding implements Unbinder {
  private OrderNewDetailAdapter.SelectHolder target;

  public OrderNewDetailAdapter$SelectHolder_ViewBinding(OrderNewDetailAdapter.SelectHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewDetailAdapter.SelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_value = null;
  }
}
