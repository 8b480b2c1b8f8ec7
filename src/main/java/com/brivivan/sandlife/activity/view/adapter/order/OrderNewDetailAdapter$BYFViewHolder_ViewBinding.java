/*
 * Wires the view fields of the adapter's BYFViewHolder to the child views of one inflated boepay
 * row, and clears them again. ButterKnife.bind, called in the holder's constructor, finds this
 * class by name and runs its constructor with the holder and its root view. The holder's own view
 * field is set by the holder itself, not here. unbind may run once, and afterwards every bound
 * field of the holder is null.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewDetailAdapter$BYFViewHolder_ViewBinding implements Unbinder {
  private OrderNewDetailAdapter.BYFViewHolder target;

  public OrderNewDetailAdapter$BYFViewHolder_ViewBinding(OrderNewDetailAdapter.BYFViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // description, if source has no view with this id or that view is not a TextView.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_money, "field 'tv_money'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_type, "field 'tv_type'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_ll_bg, "field 'll_bg'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_no, "field 'tv_no'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_date, "field 'tv_date'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_state, "field 'tv_state'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewDetailAdapter.BYFViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_type = null;
    target.view_line = null;
    target.ll_bg = null;
    target.tv_no = null;
    target.tv_date = null;
    target.tv_state = null;
    target.tv_start_time = null;
  }
}
