/*
 * Fills the six view fields of BankCardAdapter.ItemViewHolder from an inflated card row and later
 * releases them. The constructor looks up each id under the source view and fails if a view is
 * missing or of the wrong type. unbind nulls the same fields and may run once per binding.
 */
package com.brivivan.sandlife.activity.view.adapter.bankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class BankCardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BankCardAdapter.ItemViewHolder target;

  @UiThread
  public BankCardAdapter$ItemViewHolder_ViewBinding(BankCardAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.bankBgIv = Utils.findRequiredViewAsType(source, R.id.iv_bank_bg, "field 'bankBgIv'", ImageView.class);
    target.cardViewRl = Utils.findRequiredViewAsType(source, R.id.rl_card_view, "field 'cardViewRl'", RelativeLayout.class);
    target.bankLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'bankLogoIv'", ImageView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankNameTv'", TextView.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'cardTypeTv'", TextView.class);
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'cardNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared before the fields are touched, so a second unbind call throws
    // instead of silently repeating. Nulling the fields stops the holder from referencing its
    // views.
    BankCardAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankBgIv = null;
    target.cardViewRl = null;
    target.bankLogoIv = null;
    target.bankNameTv = null;
    target.cardTypeTv = null;
    target.cardNumTv = null;
  }
}
