/*
 * Connects the four view fields of a PayMethodSelectAdapter.ViewHolder to the views of one
 * item_pay_method_select row, and clears them again. A lookup throws, naming the field, if its id
 * is absent or has another view type. unbind nulls the fields, and a second call on the same
 * binding throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter.codepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PayMethodSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayMethodSelectAdapter.ViewHolder target;

  public PayMethodSelectAdapter$ViewHolder_ViewBinding(PayMethodSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.typeRl = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'typeRl'", RelativeLayout.class);
    target.mtv_name = Utils.findRequiredViewAsType(source, R.id.mtv_name, "field 'mtv_name'", TextView.class);
    target.mtv_name_info = Utils.findRequiredViewAsType(source, R.id.mtv_name_info, "field 'mtv_name_info'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayMethodSelectAdapter.ViewHolder target = this.target;
    // target is nulled just below, so this check is what catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRl = null;
    target.mtv_name = null;
    target.mtv_name_info = null;
    target.checkIv = null;
  }
}
