/*
 * Puts PJ_ExchangeItemFragment's views into its fields: the constructor looks up the refresh frame
 * and the RecyclerView in the given root view. unbind clears those fields and its own target, so a
 * second unbind call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;

/**
 * Binds the pull-to-refresh frame and the list of PJ_ExchangeItemFragment.
 */
public class PJ_ExchangeItemFragment_ViewBinding implements Unbinder {
  private PJ_ExchangeItemFragment target;

  public PJ_ExchangeItemFragment_ViewBinding(PJ_ExchangeItemFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or the view
    // has another type.
    target.mOrderListPtr = Utils.findRequiredViewAsType(source, R.id.ptr_order_list, "field 'mOrderListPtr'", PtrFrameLayoutRefreshLayout.class);
    target.mOrderListRv = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mOrderListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PJ_ExchangeItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderListPtr = null;
    target.mOrderListRv = null;
  }
}
