/*
 * Looks up the three text views of one account-detail list row by id inside the row view, casts
 * each to MyTextView and stores it in the Holder, then clears them again on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class AccountDetailAcivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  private AccountDetailAcivity.MyAdapter.Holder target;

  public AccountDetailAcivity$MyAdapter$Holder_ViewBinding(AccountDetailAcivity.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or holds
    // a view of another type.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.item_account_detail_money, "field 'tv_money'", MyTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_account_detail_date, "field 'tv_date'", MyTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.item_account_detail_state, "field 'tv_state'", MyTextView.class);
  }

  @Override
  public void unbind() {
    AccountDetailAcivity.MyAdapter.Holder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_date = null;
    target.tv_state = null;
  }
}
