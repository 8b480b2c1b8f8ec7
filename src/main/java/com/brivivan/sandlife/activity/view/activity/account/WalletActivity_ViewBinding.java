/*
 * Fills WalletActivity's three balance text views and two grids by looking each one up by id. The
 * lookup runs either in a given view or, through the one-argument constructor, in the activity
 * window's decor view. unbind clears these fields and the stored target, and throws if called
 * again.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import net.masonliu.gridviewpager.WrapContentGridView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Using the decor view binds against the whole window, so it only finds the ids once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.tv_account = Utils.findRequiredViewAsType(source, R.id.layout_wallet_tv_account, "field 'tv_account'", MyTextView.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.layout_wallet_tv_shop, "field 'tv_store'", MyTextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.layout_wallet_tv_coin, "field 'tv_coin'", MyTextView.class);
    target.gv_card = Utils.findRequiredViewAsType(source, R.id.layout_wallet_gv_card, "field 'gv_card'", WrapContentGridView.class);
    target.gv_service = Utils.findRequiredViewAsType(source, R.id.layout_wallet_gv_service, "field 'gv_service'", WrapContentGridView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tv_account = null;
    target.tv_store = null;
    target.tv_coin = null;
    target.gv_card = null;
    target.gv_service = null;
  }
}
