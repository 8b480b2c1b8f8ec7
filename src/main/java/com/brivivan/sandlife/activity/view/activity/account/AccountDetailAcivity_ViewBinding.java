/*
 * Looks up the activity's ZrcListView by id, assigns it to the lv field, and clears that field
 * again on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import zrc.widget.ZrcListView;

public class AccountDetailAcivity_ViewBinding implements Unbinder {
  private AccountDetailAcivity target;

  public AccountDetailAcivity_ViewBinding(AccountDetailAcivity target) {
    // With no view given, the window's decor view is used as the root of the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetailAcivity_ViewBinding(AccountDetailAcivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_account_detail_lv, "field 'lv'", ZrcListView.class);
  }

  @Override
  public void unbind() {
    AccountDetailAcivity target = this.target;
    // Nulling the target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
