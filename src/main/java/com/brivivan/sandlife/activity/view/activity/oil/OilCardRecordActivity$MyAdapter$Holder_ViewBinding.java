/*
 * Connects a list row's Holder to its five child views and later releases them. The constructor
 * looks up each view by its resource id inside the row and stores it, typed, in the matching
 * Holder field. unbind clears those fields and the stored target.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OilCardRecordActivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  private OilCardRecordActivity.MyAdapter.Holder target;

  public OilCardRecordActivity$MyAdapter$Holder_ViewBinding(OilCardRecordActivity.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has a different type.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_order_pay_date, "field 'tv_date'", MyTextView.class);
    target.iv_local = Utils.findRequiredViewAsType(source, R.id.item_order_pay_iv_local, "field 'iv_local'", ImageView.class);
    target.iv_net = Utils.findRequiredViewAsType(source, R.id.item_order_pay_iv_net, "field 'iv_net'", ImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.item_order_pay_info, "field 'tv_info'", MyTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.item_order_pay_state, "field 'tv_state'", MyTextView.class);
  }

  @Override
  public void unbind() {
    OilCardRecordActivity.MyAdapter.Holder target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.iv_local = null;
    target.iv_net = null;
    target.tv_info = null;
    target.tv_state = null;
  }
}
