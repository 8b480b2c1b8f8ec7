/*
 * Connects the two view fields of SandMallOrderListFragment to the views with matching ids in the
 * inflated layout, and clears them again on unbind. findRequiredViewAsType fails when a view is
 * missing or has another type, and names the field in its message.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SandMallOrderListFragment_ViewBinding implements Unbinder {
  private SandMallOrderListFragment target;

  public SandMallOrderListFragment_ViewBinding(SandMallOrderListFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sd_orderlist_pfl, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.sd_order_list = Utils.findRequiredViewAsType(source, R.id.sd_order_list, "field 'sd_order_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SandMallOrderListFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.sd_order_list = null;
  }
}
