/*
 * Connects each TextView field of a PJ_ExchangeListAdapter row holder to its view in the row and
 * releases them on unbind. Lookups happen in the constructor and throw if an id is missing. unbind
 * is single-use and throws once the target has been cleared.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_ExchangeListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private PJ_ExchangeListAdapter.MyViewHolder target;

  public PJ_ExchangeListAdapter$MyViewHolder_ViewBinding(PJ_ExchangeListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view is a TextView, naming the field
    // in the error if either check fails.
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_route_name = Utils.findRequiredViewAsType(source, R.id.tv_route_name, "field 'tv_route_name'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_ticket_type = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tv_ticket_type'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_ExchangeListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.tv_order_id = null;
    target.tv_order_status = null;
    target.tv_route_name = null;
    target.tv_start_time = null;
    target.tv_count = null;
    target.tv_ticket_type = null;
  }
}
