/*
 * Binds SubmitOrderFragment's three annotated fields to their views in the source layout, throwing
 * with the quoted field name if a view is missing or has the wrong type. unbind nulls the fields
 * again.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SubmitOrderFragment_ViewBinding implements Unbinder {
  private SubmitOrderFragment target;

  public SubmitOrderFragment_ViewBinding(SubmitOrderFragment target, View source) {
    this.target = target;

    target.order_num_TV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_success_order_num_tv, "field 'order_num_TV'", MyTextView.class);
    target.price_TV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_success_price_tv, "field 'price_TV'", MyTextView.class);
    target.pay_BTN = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_success_pay_btn, "field 'pay_BTN'", MyButton.class);
  }

  @Override
  public void unbind() {
    SubmitOrderFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_num_TV = null;
    target.price_TV = null;
    target.pay_BTN = null;
  }
}
