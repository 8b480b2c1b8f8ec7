/*
 * Connects the three view fields of a PayStageAdapter.ViewHolder to the views of one
 * item_pay_stage_select row, and clears them again. A missing or mistyped id throws when the
 * holder is built, and calling unbind twice throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter.codepay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PayStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayStageAdapter.ViewHolder target;

  public PayStageAdapter$ViewHolder_ViewBinding(PayStageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    PayStageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.ll_root = null;
    target.tv_name = null;
    target.tv_info = null;
  }
}
