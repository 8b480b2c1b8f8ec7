/*
 * Connects a history-row holder to its layout: the constructor stores the account-number and
 * delete text views found in the row, and unbind nulls both fields and the holder reference.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeRechargeFragment$HistoryAdapter$Holder_ViewBinding implements Unbinder {
  private LifeRechargeFragment.HistoryAdapter.Holder target;

  public LifeRechargeFragment$HistoryAdapter$Holder_ViewBinding(
      LifeRechargeFragment.HistoryAdapter.Holder target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the row lacks this id or the view there
    // is not a TextView.
    target.tv_no = Utils.findRequiredViewAsType(source,
        R.id.item_life_recharge_history_no, "field 'tv_no'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source,
        R.id.item_life_recharge_history_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeRechargeFragment.HistoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no = null;
    target.tv_delete = null;
  }
}
