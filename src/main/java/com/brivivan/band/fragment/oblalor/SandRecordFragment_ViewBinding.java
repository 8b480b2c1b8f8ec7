/*
 * Assigns SandRecordFragment's pager, and the container, icon and label of its recharge and
 * payment tabs, from the inflated layout; unbind nulls them again.
 */
package com.brivivan.band.fragment.oblalor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Binds the record tabs and pager of SandRecordFragment; each lookup fails at once if the layout
 * lacks the id or the view has another type.
 */
public class SandRecordFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SandRecordFragment target;

  public SandRecordFragment_ViewBinding(SandRecordFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_vp, "field 'vp'", ViewPager.class);
    target.oblaLor_recharge_LL = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_ll_recharge, "field 'oblaLor_recharge_LL'", LinearLayout.class);
    // The icon is looked up untyped, so the field only needs to be a View.
    target.oblaLor_recharge_VIEW = Utils.findRequiredView(source, R.id.layout_band_buscard_order_iv_recharge, "field 'oblaLor_recharge_VIEW'");
    target.oblaLor_recharge_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_tv_recharge, "field 'oblaLor_recharge_TV'", MyTextView.class);
    target.oblaLor_pay_LL = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_ll_pay, "field 'oblaLor_pay_LL'", LinearLayout.class);
    target.oblaLor_pay_VIEW = Utils.findRequiredView(source, R.id.layout_band_buscard_order_iv_pay, "field 'oblaLor_pay_VIEW'");
    target.oblaLor_pay_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_tv_pay, "field 'oblaLor_pay_TV'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SandRecordFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder keeps no reference to the fragment.
    this.target = null;

    // Nulling every field leaves the fragment with no references to the unbound views.
    target.vp = null;
    target.oblaLor_recharge_LL = null;
    target.oblaLor_recharge_VIEW = null;
    target.oblaLor_recharge_TV = null;
    target.oblaLor_pay_LL = null;
    target.oblaLor_pay_VIEW = null;
    target.oblaLor_pay_TV = null;
  }
}
