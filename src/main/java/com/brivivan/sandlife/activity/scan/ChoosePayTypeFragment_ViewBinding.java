/*
 * Binds the pay-type list fragment to its layout. It assigns the amount text and the list view,
 * and it routes the back and close buttons to back() and close(). Unbind can be called only once;
 * it clears the fields and removes both click listeners.
 */
package com.brivivan.sandlife.activity.scan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ChoosePayTypeFragment_ViewBinding implements Unbinder {
  private ChoosePayTypeFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296908;

  private View view2131296910;

  public ChoosePayTypeFragment_ViewBinding(final ChoosePayTypeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.fragment_choose_pay_type_money, "field 'tv_money'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_choose_pay_type_lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comfirm_pay_back, "method 'back'");
    view2131296908 = view;
    // ButterKnife's debouncing listener ignores a second click that comes in the same frame, so a
    // double tap does not switch fragments twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
  }

  @Override
  public void unbind() {
    ChoosePayTypeFragment target = this.target;
    // A second unbind throws, which shows up a lifecycle that releases bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.lv = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
  }
}
