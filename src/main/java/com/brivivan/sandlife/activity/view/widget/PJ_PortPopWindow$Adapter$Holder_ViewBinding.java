/*
 * Binds the adapter row holder's text view from an inflated row view, and clears that field again
 * when unbind is called.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_PortPopWindow$Adapter$Holder_ViewBinding implements Unbinder {
  private PJ_PortPopWindow.Adapter.Holder target;

  public PJ_PortPopWindow$Adapter$Holder_ViewBinding(PJ_PortPopWindow.Adapter.Holder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_pj_exchange_layout_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_PortPopWindow.Adapter.Holder target = this.target;
    // Only one unbind is allowed, because the first call nulls the stored target and a second call
    // then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
