/*
 * Binds the fragment's thirteen view fields to views of the inflated layout and clears them again.
 * The constructor looks up each id in source and casts it to the field's type with
 * Utils.findRequiredViewAsType. ButterKnife.bind in the fragment's onCreateView creates this
 * binding. unbind nulls the same fields and drops target, so a second call throws
 * IllegalStateException.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarRechargeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already released.
   */
  private BandBusCarRechargeFragment target;

  public BandBusCarRechargeFragment_ViewBinding(BandBusCarRechargeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or its view
    // is not of the expected class.
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_ll_one, "field 'll_one'", LinearLayout.class);
    target.tv_one_price = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_tv_one_price, "field 'tv_one_price'", MyTextView.class);
    target.tv_one_money = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_tv_one_money, "field 'tv_one_money'", MyTextView.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_ll_two, "field 'll_two'", LinearLayout.class);
    target.tv_two_price = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_tv_two_price, "field 'tv_two_price'", MyTextView.class);
    target.tv_two_money = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_tv_two_money, "field 'tv_two_money'", MyTextView.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_tv_recharge, "field 'tv_recharge'", MyTextView.class);
    target.succ_LL = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_succ_ll, "field 'succ_LL'", LinearLayout.class);
    target.recharge_LL = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_recharge_ll, "field 'recharge_LL'", LinearLayout.class);
    target.succ_cardNo_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_succ_cardNo_tv, "field 'succ_cardNo_TV'", TextView.class);
    target.succ_amt_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_succ_amt_tv, "field 'succ_amt_TV'", TextView.class);
    target.succ_trans_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_succ_trans_tv, "field 'succ_trans_TV'", TextView.class);
    target.succ_balance_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_succ_balance_tv, "field 'succ_balance_TV'", TextView.class);
  }

  @Override
  public void unbind() {
    BandBusCarRechargeFragment target = this.target;
    // Because target is nulled just below, only the first unbind call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the thirteen fields set in the constructor, so the fragment no longer refers
    // to the released views.
    target.ll_one = null;
    target.tv_one_price = null;
    target.tv_one_money = null;
    target.ll_two = null;
    target.tv_two_price = null;
    target.tv_two_money = null;
    target.tv_recharge = null;
    target.succ_LL = null;
    target.recharge_LL = null;
    target.succ_cardNo_TV = null;
    target.succ_amt_TV = null;
    target.succ_trans_TV = null;
    target.succ_balance_TV = null;
  }
}
