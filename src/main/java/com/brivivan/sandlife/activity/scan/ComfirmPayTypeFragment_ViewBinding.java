/*
 * Binds the confirm fragment to its layout. It assigns the amount, name and pay text views and
 * sends clicks to pay(), close() and choose(). Each click target keeps a reference, so unbind can
 * detach its listener. Unbind then clears every field and cannot be called a second time.
 */
package com.brivivan.sandlife.activity.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ComfirmPayTypeFragment_ViewBinding implements Unbinder {
  private ComfirmPayTypeFragment target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296913;

  private View view2131296910;

  private View view2131296909;

  public ComfirmPayTypeFragment_ViewBinding(final ComfirmPayTypeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.fragment_comfirm_pay_money, "field 'tv_money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.fragment_comfirm_pay_name, "field 'tv_name'", TextView.class);
    // The pay view is both a bound field and a click target. It is looked up once, then cast to
    // TextView for the field and given the pay listener.
    view = Utils.findRequiredView(source, R.id.fragment_comfirm_pay_pay, "field 'tv_pay' and method 'pay'");
    target.tv_pay = Utils.castView(view, R.id.fragment_comfirm_pay_pay, "field 'tv_pay'", TextView.class);
    view2131296913 = view;
    // The debouncing listener ignores a repeated tap in the same frame, which keeps a double tap
    // from starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_comfirm_pay_close, "method 'close'");
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_comfirm_pay_choose, "method 'choose'");
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  public void unbind() {
    ComfirmPayTypeFragment target = this.target;
    // Throws on a second unbind, after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_name = null;
    target.tv_pay = null;

    // Detaching each listener drops the views' references to the fragment.
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
