/*
 * Connects RechargeActivity's tv_name field to the layout_account_tv_name view under a root view,
 * which is the window's decor view when only the activity is given, and clears that reference on
 * unbind.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.layout_account_tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Unbinding twice fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
