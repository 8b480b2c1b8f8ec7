/*
 * Binds the seven tab and pager views of BandBusCarOrderFragment to their layout ids and nulls
 * them again on unbind. The labels, rows and the ViewPager go through
 * Utils.findRequiredViewAsType, which also checks the view type. The two indicators use
 * findRequiredView and accept any View. A missing view makes binding throw an exception naming the
 * field, and a second unbind throws IllegalStateException because target is cleared first.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarOrderFragment_ViewBinding implements Unbinder {
  private BandBusCarOrderFragment target;

  public BandBusCarOrderFragment_ViewBinding(BandBusCarOrderFragment target, View source) {
    this.target = target;

    target.ll_recharge = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_ll_recharge, "field 'll_recharge'", LinearLayout.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_tv_recharge, "field 'tv_recharge'", MyTextView.class);
    // The fragment declares this field as a plain View, so no type check is needed.
    target.iv_recharge = Utils.findRequiredView(source, R.id.layout_band_buscard_order_iv_recharge, "field 'iv_recharge'");
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_ll_pay, "field 'll_pay'", LinearLayout.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_tv_pay, "field 'tv_pay'", MyTextView.class);
    target.iv_pay = Utils.findRequiredView(source, R.id.layout_band_buscard_order_iv_pay, "field 'iv_pay'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BandBusCarOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_recharge = null;
    target.tv_recharge = null;
    target.iv_recharge = null;
    target.ll_pay = null;
    target.tv_pay = null;
    target.iv_pay = null;
    target.vp = null;
  }
}
