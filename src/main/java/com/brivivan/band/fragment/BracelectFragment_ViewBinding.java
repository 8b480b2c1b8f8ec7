/*
 * Fills BracelectFragment's eleven annotated view fields from its inflated layout and clears them
 * again. ButterKnife.bind in the fragment's onCreateView reaches this constructor, which finds
 * each id under source and casts the view to the field's type. unbind nulls every field and the
 * stored target, so it can be called only once.
 */
package com.brivivan.band.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.band.widget.StepView;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;

public class BracelectFragment_ViewBinding implements Unbinder {
  private BracelectFragment target;

  public BracelectFragment_ViewBinding(BracelectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so the layout and these field types must stay in step.
    target.back_IV = Utils.findRequiredViewAsType(source, R.id.back_bracelect_iv, "field 'back_IV'", ImageView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.stepView_bracelect, "field 'mStepView'", StepView.class);
    target.open_bluetooth_LL = Utils.findRequiredViewAsType(source, R.id.open_bluetooth_bracelect_rl, "field 'open_bluetooth_LL'", RelativeLayout.class);
    target.open_bluetooth_btn = Utils.findRequiredViewAsType(source, R.id.open_bluetooth_bracelect_btn, "field 'open_bluetooth_btn'", MyButton.class);
    target.oblaLor_recharge_LL = Utils.findRequiredViewAsType(source, R.id.oblaLor_recharge_ll, "field 'oblaLor_recharge_LL'", LinearLayout.class);
    target.oblaLor_query_LL = Utils.findRequiredViewAsType(source, R.id.oblaLor_query_ll, "field 'oblaLor_query_LL'", LinearLayout.class);
    target.oblaLor_record_LL = Utils.findRequiredViewAsType(source, R.id.oblaLor_record_ll, "field 'oblaLor_record_LL'", LinearLayout.class);
    target.bus_recharge_LL = Utils.findRequiredViewAsType(source, R.id.bus_recharge_ll, "field 'bus_recharge_LL'", LinearLayout.class);
    target.bus_query_LL = Utils.findRequiredViewAsType(source, R.id.bus_query_ll, "field 'bus_query_LL'", LinearLayout.class);
    target.bus_record_LL = Utils.findRequiredViewAsType(source, R.id.bus_record_ll, "field 'bus_record_LL'", LinearLayout.class);
    target.customer_service_RL = Utils.findRequiredViewAsType(source, R.id.customer_service_rl, "field 'customer_service_RL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BracelectFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_IV = null;
    target.mStepView = null;
    target.open_bluetooth_LL = null;
    target.open_bluetooth_btn = null;
    target.oblaLor_recharge_LL = null;
    target.oblaLor_query_LL = null;
    target.oblaLor_record_LL = null;
    target.bus_recharge_LL = null;
    target.bus_query_LL = null;
    target.bus_record_LL = null;
    target.customer_service_RL = null;
  }
}
