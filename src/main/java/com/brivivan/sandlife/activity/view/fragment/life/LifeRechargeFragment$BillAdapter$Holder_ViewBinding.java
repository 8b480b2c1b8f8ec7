/*
 * Connects a bill-row holder to its layout. The constructor looks up the date, name, money and pay
 * text views in the row view and stores them in the holder. Later, unbind sets those four fields
 * back to null and drops the holder reference.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeRechargeFragment$BillAdapter$Holder_ViewBinding implements Unbinder {
  private LifeRechargeFragment.BillAdapter.Holder target;

  public LifeRechargeFragment$BillAdapter$Holder_ViewBinding(
      LifeRechargeFragment.BillAdapter.Holder target, View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source,
        R.id.item_life_recharge_account_date, "field 'tv_date'", TextView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source,
        R.id.item_life_recharge_account_nm, "field 'tv_nm'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source,
        R.id.item_life_recharge_account_money, "field 'tv_money'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source,
        R.id.item_life_recharge_account_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeRechargeFragment.BillAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_nm = null;
    target.tv_money = null;
    target.tv_pay = null;
  }
}
