package com.brivivan.sandlife.activity.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the row's three views; each lookup throws if the id is missing from the row layout.
 */
public class ChoosePayTypeFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private ChoosePayTypeFragment.MyAdapter.Holder target;

  public ChoosePayTypeFragment$MyAdapter$Holder_ViewBinding(ChoosePayTypeFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_acctount = Utils.findRequiredViewAsType(source, R.id.item_pay_for_account, "field 'tv_acctount'", TextView.class);
    target.tv_last = Utils.findRequiredViewAsType(source, R.id.item_pay_for_last, "field 'tv_last'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_pay_for_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChoosePayTypeFragment.MyAdapter.Holder target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a second unbind hits the check above.
    this.target = null;

    target.tv_acctount = null;
    target.tv_last = null;
    target.iv = null;
  }
}
