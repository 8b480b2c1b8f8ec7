/*
 * Assigns the notice TextView of PJ_BuyTipActivity when constructed and clears it again on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_BuyTipActivity_ViewBinding implements Unbinder {
  private PJ_BuyTipActivity target;

  @UiThread
  public PJ_BuyTipActivity_ViewBinding(PJ_BuyTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PJ_BuyTipActivity_ViewBinding(PJ_BuyTipActivity target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view is not a TextView.
    target.mBuyTipTv = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'mBuyTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_BuyTipActivity target = this.target;
    // target is cleared by the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyTipTv = null;
  }
}
