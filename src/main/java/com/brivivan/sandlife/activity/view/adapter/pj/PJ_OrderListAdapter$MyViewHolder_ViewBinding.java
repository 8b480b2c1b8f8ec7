/*
 * Wires an order-list row holder to its inflated layout and later releases it. The constructor
 * looks up each required view in the source view by resource id, checks its class, and stores it
 * in the matching holder field; unbind then nulls those same fields. The constructor must run
 * before unbind, and unbind may run only once per instance, because it clears the stored target
 * first and a second call throws.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class PJ_OrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private PJ_OrderListAdapter.MyViewHolder target;

  public PJ_OrderListAdapter$MyViewHolder_ViewBinding(PJ_OrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row layout or the view found is
    // not of the given class; the quoted field name is used in that failure message.
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", MyTextView.class);
    target.tv_ticket_type = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tv_ticket_type'", MyTextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", MyTextView.class);
    target.tv_order_exchange_period = Utils.findRequiredViewAsType(source, R.id.tv_order_exchange_period, "field 'tv_order_exchange_period'", MyTextView.class);
    // The price view is looked up as a plain TextView, unlike the other text fields, so the holder
    // field's declared type must stay compatible with it.
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_count = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_order_count'", MyTextView.class);
    target.tv_order_cancel = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel, "field 'tv_order_cancel'", MyTextView.class);
    target.tv_order_pay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tv_order_pay'", MyTextView.class);
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", MyTextView.class);
    target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", MyTextView.class);
    target.ll_pj_order = Utils.findRequiredViewAsType(source, R.id.ll_pj_order, "field 'll_pj_order'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PJ_OrderListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that any later unbind call hits the check above.
    this.target = null;

    target.tv_order_number = null;
    target.tv_ticket_type = null;
    target.tv_order_status = null;
    target.tv_order_exchange_period = null;
    target.tv_order_price = null;
    target.tv_order_count = null;
    target.tv_order_cancel = null;
    target.tv_order_pay = null;
    target.tv_refund = null;
    target.tv_exchange = null;
    target.ll_pj_order = null;
  }
}
