/*
 * Connects the five view fields of BandBusCarBalanceFragment to the views with matching ids inside
 * the inflated layout, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws an exception naming the field when a view is absent
 * or has another type. unbind works once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarBalanceFragment_ViewBinding implements Unbinder {
  private BandBusCarBalanceFragment target;

  public BandBusCarBalanceFragment_ViewBinding(BandBusCarBalanceFragment target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.toolbar_title_back_iv, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'tv_title'", MyTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_balance_tv_money, "field 'tv_money'", MyTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_balance_tv_date, "field 'tv_date'", MyTextView.class);
    target.tv_cardNo = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_balance_tv_cardNo, "field 'tv_cardNo'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BandBusCarBalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_money = null;
    target.tv_date = null;
    target.tv_cardNo = null;
  }
}
