/*
 * Binds a wallet-card row's image and its two text views onto a WallCardAdapter.Holder by looking
 * each one up by id in the row view, and unbinds them by clearing those fields.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class WalletActivity$WallCardAdapter$Holder_ViewBinding implements Unbinder {
  private WalletActivity.WallCardAdapter.Holder target;

  public WalletActivity$WallCardAdapter$Holder_ViewBinding(WalletActivity.WallCardAdapter.Holder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_wallet_card_iv, "field 'iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_wallet_card_tv_title, "field 'title'", MyTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.item_wallet_card_tv_state, "field 'state'", MyTextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity.WallCardAdapter.Holder target = this.target;
    // A second unbind fails here because the first call already set target to null, so the
    // holder's fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.title = null;
    target.state = null;
  }
}
