/*
 * Connects the order-row holder's six view fields to the item_order_pay views in its layout, and
 * clears them on unbind. Every lookup is required and checked against the field's type, so a
 * missing id or a mismatched view class fails at construction, with the quoted field name in the
 * error.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.MyViewHolder target;

  @UiThread
  public OrderListAdapter$MyViewHolder_ViewBinding(OrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_local = Utils.findRequiredViewAsType(source, R.id.item_order_pay_iv_local, "field 'iv_local'", ImageView.class);
    target.iv_net = Utils.findRequiredViewAsType(source, R.id.item_order_pay_iv_net, "field 'iv_net'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_order_pay_name, "field 'tv_name'", MyTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.item_order_pay_money, "field 'tv_money'", MyTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_order_pay_date, "field 'tv_date'", MyTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.item_order_pay_state, "field 'tv_state'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_local = null;
    target.iv_net = null;
    target.tv_name = null;
    target.tv_money = null;
    target.tv_date = null;
    target.tv_state = null;
  }
}
