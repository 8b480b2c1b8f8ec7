/*
 * Fills the four views of one order row holder from the row's root view, and later clears them.
 * Binding fails at once if any id is absent or has the wrong type. unbind() nulls the four fields
 * and the stored holder, so a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class JDBalanceFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null marks bindings already released.
   */
  private JDBalanceFragment.MyAdapter.Holder target;

  public JDBalanceFragment$MyAdapter$Holder_ViewBinding(JDBalanceFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_iv, "field 'iv'", ImageView.class);
    target.name_TV = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_name_tv, "field 'name_TV'", MyTextView.class);
    target.num_TV = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_num_tv, "field 'num_TV'", MyTextView.class);
    target.price_TV = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_price_tv, "field 'price_TV'", MyTextView.class);
  }

  @Override
  public void unbind() {
    JDBalanceFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is cleared before its fields, so any repeat call stops at the check above.
    this.target = null;

    target.iv = null;
    target.name_TV = null;
    target.num_TV = null;
    target.price_TV = null;
  }
}
