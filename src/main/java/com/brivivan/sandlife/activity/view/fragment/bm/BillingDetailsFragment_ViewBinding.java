/*
 * Connects the list widget of a BillingDetailsFragment to its field and clears that field again on
 * unbind, using ButterKnife helpers.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import zrc.widget.ZrcListView;

public class BillingDetailsFragment_ViewBinding implements Unbinder {
  private BillingDetailsFragment target;

  public BillingDetailsFragment_ViewBinding(BillingDetailsFragment target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field if the layout has no view with this id or
    // the view is not a ZrcListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_billing_details_lv, "field 'lv'", ZrcListView.class);
  }

  @Override
  public void unbind() {
    BillingDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
