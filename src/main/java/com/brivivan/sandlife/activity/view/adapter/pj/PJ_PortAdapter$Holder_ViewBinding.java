/*
 * Fills the seven text-view fields of a port-list row holder from its row layout and clears them
 * again on unbind. Each field is looked up by resource id in the source view and checked to be a
 * TextView, and the lookup fails when an id is missing. unbind must follow construction and may
 * run only once, because it nulls the stored target first and a second call throws.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_PortAdapter$Holder_ViewBinding implements Unbinder {
  private PJ_PortAdapter.Holder target;

  public PJ_PortAdapter$Holder_ViewBinding(PJ_PortAdapter.Holder target, View source) {
    this.target = target;

    // Field names differ from the id suffixes, for example tv_port is filled from
    // item_pj_port_port.
    target.time = Utils.findRequiredViewAsType(source, R.id.item_pj_port_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_pj_port_name, "field 'name'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.item_pj_port_line, "field 'line'", TextView.class);
    target.tv_port = Utils.findRequiredViewAsType(source, R.id.item_pj_port_port, "field 'tv_port'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.item_pj_port_no, "field 'no'", TextView.class);
    target.sold = Utils.findRequiredViewAsType(source, R.id.item_pj_port_sold, "field 'sold'", TextView.class);
    target.rest = Utils.findRequiredViewAsType(source, R.id.item_pj_port_rest, "field 'rest'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_PortAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.name = null;
    target.line = null;
    target.tv_port = null;
    target.no = null;
    target.sold = null;
    target.rest = null;
  }
}
