/*
 * Binds the payment-result fragment's success and failure panels, their buttons and the price text
 * from the inflated view. Each lookup is required and type-checked, so the layout must provide
 * every id with a matching class. unbind clears the target first and then nulls all six fields, so
 * calling it a second time throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNPayResultFragment_ViewBinding implements Unbinder {
  private SNPayResultFragment target;

  public SNPayResultFragment_ViewBinding(SNPayResultFragment target, View source) {
    this.target = target;

    // The success and failure panels are both bound at once, because the fragment switches between
    // them by visibility instead of inflating either one separately.
    target.success_LL = Utils.findRequiredViewAsType(source, R.id.sn_fragment_pay_result_success_ll, "field 'success_LL'", LinearLayout.class);
    target.success_price_TV = Utils.findRequiredViewAsType(source, R.id.sn_fragment_pay_result_success_price_tv, "field 'success_price_TV'", MyTextView.class);
    target.success_order_BTN = Utils.findRequiredViewAsType(source, R.id.sn_fragment_pay_result_success_order_btn, "field 'success_order_BTN'", MyButton.class);
    target.fail_LL = Utils.findRequiredViewAsType(source, R.id.sn_fragment_pay_result_fail_ll, "field 'fail_LL'", LinearLayout.class);
    target.fail_order_BTN = Utils.findRequiredViewAsType(source, R.id.sn_fragment_pay_result_fail_order_btn, "field 'fail_order_BTN'", MyButton.class);
    target.fail_pay_BTN = Utils.findRequiredViewAsType(source, R.id.sn_fragment_pay_result_fail_pay_btn, "field 'fail_pay_BTN'", MyButton.class);
  }

  @Override
  public void unbind() {
    SNPayResultFragment target = this.target;
    // This guard makes the binding single-use; a new binding object is needed to bind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.success_LL = null;
    target.success_price_TV = null;
    target.success_order_BTN = null;
    target.fail_LL = null;
    target.fail_order_BTN = null;
    target.fail_pay_BTN = null;
  }
}
