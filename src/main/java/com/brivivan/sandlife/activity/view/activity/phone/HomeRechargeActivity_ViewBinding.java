/*
 * Links the phone and oil entries of HomeRechargeActivity to its onClick method, and later removes
 * that link. The one-argument constructor searches the window's decor view. The two-argument
 * constructor keeps the target, finds each view, stores it and sets a debouncing listener that
 * passes the clicked view to target.onClick. unbind removes those listeners and drops every
 * reference, and it may run only once.
 */
package com.brivivan.sandlife.activity.view.activity.phone;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeRechargeActivity_ViewBinding implements Unbinder {
  private HomeRechargeActivity target;

  private View view2131755695;

  private View view2131755696;

  @UiThread
  public HomeRechargeActivity_ViewBinding(HomeRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRechargeActivity_ViewBinding(final HomeRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the text names the bound member
    // in that error.
    view = Utils.findRequiredView(source, R.id.activity_home_recharge_phone, "method 'onClick'");
    view2131755695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_recharge_oil, "method 'onClick'");
    view2131755696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755695.setOnClickListener(null);
    view2131755695 = null;
    view2131755696.setOnClickListener(null);
    view2131755696 = null;


  }
}
