/*
 * Fills PayResultFragment's six @BindView fields from its layout and clears them on unbind. Both
 * success and failure panes are looked up as required views, so the layout must contain both, even
 * though only one is shown at a time.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Holds the fragment until unbind sets the reference to null.
 */
public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  /**
   * A missing id or a view of the wrong class throws while binding, naming the field in the
   * message.
   */
  public PayResultFragment_ViewBinding(PayResultFragment target, View source) {
    this.target = target;

    target.success_LL = Utils.findRequiredViewAsType(source, R.id.fragment_pay_result_success_ll, "field 'success_LL'", LinearLayout.class);
    target.success_price_TV = Utils.findRequiredViewAsType(source, R.id.fragment_pay_result_success_price_tv, "field 'success_price_TV'", MyTextView.class);
    target.success_order_BTN = Utils.findRequiredViewAsType(source, R.id.fragment_pay_result_success_order_btn, "field 'success_order_BTN'", MyButton.class);
    target.fail_LL = Utils.findRequiredViewAsType(source, R.id.fragment_pay_result_fail_ll, "field 'fail_LL'", LinearLayout.class);
    target.fail_order_BTN = Utils.findRequiredViewAsType(source, R.id.fragment_pay_result_fail_order_btn, "field 'fail_order_BTN'", MyButton.class);
    target.fail_pay_BTN = Utils.findRequiredViewAsType(source, R.id.fragment_pay_result_fail_pay_btn, "field 'fail_pay_BTN'", MyButton.class);
  }

  @Override
  public void unbind() {
    PayResultFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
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
