/*
 * Connects the six view fields of a PayMethodAdapter.ViewHolder to the views of one item_pay_type
 * row, and clears them again. The constructor looks up each id under the row's root view and casts
 * it to the field's type. unbind nulls the fields and works once per binding; a second call
 * throws.
 */
package com.brivivan.sandlife.activity.view.adapter.codepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PayMethodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayMethodAdapter.ViewHolder target;

  public PayMethodAdapter$ViewHolder_ViewBinding(PayMethodAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, if the id is absent from the row or
    // holds a different view type, so the layout must contain all six ids.
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'typeRl'", RelativeLayout.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'typeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.moneyLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_money_label, "field 'moneyLabelTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayMethodAdapter.ViewHolder target = this.target;
    // target is cleared on the next line, so this check is what turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRl = null;
    target.typeIv = null;
    target.typeTv = null;
    target.moneyLabelTv = null;
    target.moneyTv = null;
    target.checkIv = null;
  }
}
