/*
 * Binds PJ_PortPopWindow's list view from the inflated popup layout and clears that field on
 * unbind. The binding is created through ButterKnife.bind in the popup's init, before lv is used.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_PortPopWindow_ViewBinding implements Unbinder {
  private PJ_PortPopWindow target;

  public PJ_PortPopWindow_ViewBinding(PJ_PortPopWindow target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.popup_pj_exchange_layout_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    PJ_PortPopWindow target = this.target;
    // A repeated unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
