/*
 * Binds the order-number and amount text views of SubmitOrderFragment, and routes clicks on the
 * pay button to onViewClick. unbind clears the text fields, removes the click listener, and throws
 * if it is called a second time.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SubmitOrderFragment_ViewBinding implements Unbinder {
  private SubmitOrderFragment target;

  /**
   * Pay button kept only so that unbind can remove its listener.
   */
  private View btnPayView;

  public SubmitOrderFragment_ViewBinding(final SubmitOrderFragment target, View source) {
    this.target = target;

    target.mOrderNumTv = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mOrderNumTv'", MyTextView.class);
    target.mPayAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_amt, "field 'mPayAmtTv'", MyTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClick'");
    btnPayView = view;
    // The debouncing listener drops a click that arrives right after an accepted one, before
    // onViewClick applies its own isClickable check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNumTv = null;
    target.mPayAmtTv = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
