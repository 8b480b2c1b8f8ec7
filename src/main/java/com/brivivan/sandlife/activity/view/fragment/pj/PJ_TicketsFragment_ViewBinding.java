/*
 * Binds PJ_TicketsFragment's list and two text views from its layout by id, and clears them again
 * in unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_TicketsFragment_ViewBinding implements Unbinder {
  private PJ_TicketsFragment target;

  public PJ_TicketsFragment_ViewBinding(PJ_TicketsFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pj_main_tickets_rv, "field 'recyclerView'", RecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.activity_pj_main_tickets_info, "field 'tv_info'", TextView.class);
    target.tv_step2 = Utils.findRequiredViewAsType(source, R.id.activity_pj_main_tickets_step2, "field 'tv_step2'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_TicketsFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target; after it, the fragment holds
    // none of these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_info = null;
    target.tv_step2 = null;
  }
}
