/*
 * Fills the four row views of the balance-order list holder from the row's root view, then clears
 * them again on unbind. The description strings name each field for the error raised when its id
 * is missing. unbind may be called only once; the second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNBalanceFragment$MyAdapter$Holder_ViewBinding implements Unbinder {

  private SNBalanceFragment.MyAdapter.Holder target;

  public SNBalanceFragment$MyAdapter$Holder_ViewBinding(
      SNBalanceFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_iv, "field 'iv'",
        ImageView.class);
    target.name_TV = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_name_tv, "field 'name_TV'",
        MyTextView.class);
    target.num_TV = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_num_tv, "field 'num_TV'",
        MyTextView.class);
    target.price_TV = Utils.findRequiredViewAsType(source, R.id.item_jd_balance_order_price_tv, "field 'price_TV'",
        MyTextView.class);
  }

  @Override
  public void unbind() {
    SNBalanceFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared is what makes a repeated unbind hit the guard
    // above.
    this.target = null;

    target.iv = null;
    target.name_TV = null;
    target.num_TV = null;
    target.price_TV = null;
  }
}
