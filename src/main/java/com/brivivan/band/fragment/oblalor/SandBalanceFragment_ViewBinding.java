/*
 * Binds the balance amount, expiry date and card number text views of SandBalanceFragment's layout
 * to its fields, and sets them to null on unbind. findRequiredViewAsType throws if a view is
 * missing or is not a MyTextView.
 */
package com.brivivan.band.fragment.oblalor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SandBalanceFragment_ViewBinding implements Unbinder {
  private SandBalanceFragment target;

  public SandBalanceFragment_ViewBinding(SandBalanceFragment target, View source) {
    this.target = target;

    target.balance_money_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_balance_tv_money, "field 'balance_money_TV'", MyTextView.class);
    target.balance_date_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_balance_tv_date, "field 'balance_date_TV'", MyTextView.class);
    target.balance_cardNo_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_balance_tv_cardNo, "field 'balance_cardNo_TV'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SandBalanceFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balance_money_TV = null;
    target.balance_date_TV = null;
    target.balance_cardNo_TV = null;
  }
}
