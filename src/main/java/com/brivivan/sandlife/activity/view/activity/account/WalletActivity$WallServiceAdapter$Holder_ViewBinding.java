/*
 * Looks up a wallet-service row's icon and label by id in the row view and assigns them to a
 * WallServiceAdapter.Holder; unbind nulls both fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class WalletActivity$WallServiceAdapter$Holder_ViewBinding implements Unbinder {
  private WalletActivity.WallServiceAdapter.Holder target;

  public WalletActivity$WallServiceAdapter$Holder_ViewBinding(WalletActivity.WallServiceAdapter.Holder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_wallet_service_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_wallet_service_tv, "field 'tv'", MyTextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity.WallServiceAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
