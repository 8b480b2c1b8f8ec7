/*
 * Binds the order-list fragment's pull-to-refresh frame and RecyclerView from the inflated view.
 * unbind nulls both fields after clearing its target, so a second unbind throws.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SNOrderListFragment_ViewBinding implements Unbinder {
  private SNOrderListFragment target;

  public SNOrderListFragment_ViewBinding(SNOrderListFragment target, View source) {
    this.target = target;

    // The view at this id must be a PtrClassicFrameLayout, or binding throws and names the field.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sn_orderlist_pfl, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.sn_order_list = Utils.findRequiredViewAsType(source, R.id.sn_order_list, "field 'sn_order_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SNOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.sn_order_list = null;
  }
}
