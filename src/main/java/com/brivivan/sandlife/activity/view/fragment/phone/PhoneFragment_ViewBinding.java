/*
 * Sets PhoneFragment's scroll view, its two tab texts and the two lines under each tab from the
 * layout_phone ids, which PhoneFragment2 also looks up, and clears them in unbind. unbind may run
 * only once.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Binds the call and data tabs and the scroll view of PhoneFragment.
 */
public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.layout_phone_sv, "field 'sv'", ScrollView.class);
    // The tab texts are cast to MyTextView, and a view of another type throws
    // IllegalStateException.
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.layout_phone_tv_call, "field 'tv_call'", MyTextView.class);
    // The lines are bound as plain Views with no type check.
    target.call_View1 = Utils.findRequiredView(source, R.id.layout_phone_iv_call1, "field 'call_View1'");
    target.call_View2 = Utils.findRequiredView(source, R.id.layout_phone_iv_call2, "field 'call_View2'");
    target.tv_traffic = Utils.findRequiredViewAsType(source, R.id.layout_phone_tv_traffic, "field 'tv_traffic'", MyTextView.class);
    target.traffic_View1 = Utils.findRequiredView(source, R.id.layout_phone_iv_traffic1, "field 'traffic_View1'");
    target.traffic_View2 = Utils.findRequiredView(source, R.id.layout_phone_iv_traffic2, "field 'traffic_View2'");
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.tv_call = null;
    target.call_View1 = null;
    target.call_View2 = null;
    target.tv_traffic = null;
    target.traffic_View1 = null;
    target.traffic_View2 = null;
  }
}
