/*
 * Looks up SandAccountActivity's four bound views by id under a root view and checks each one's
 * type. The root is the window's decor view when only the activity is given, and unbind sets the
 * fields back to null.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SandAccountActivity_ViewBinding implements Unbinder {
  private SandAccountActivity target;

  public SandAccountActivity_ViewBinding(SandAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SandAccountActivity_ViewBinding(SandAccountActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type, so the layout must hold all four views.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.layout_account_sand_tv_money, "field 'tv_money'", TextView.class);
    target.ll_store = Utils.findRequiredViewAsType(source, R.id.layout_account_ll_store, "field 'll_store'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.layout_account_info, "field 'tv_info'", MyTextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.layout_account_rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SandAccountActivity target = this.target;
    // Only one unbind per binding is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.ll_store = null;
    target.tv_info = null;
    target.rl = null;
  }
}
