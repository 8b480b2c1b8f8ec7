/*
 * Binds tv_no and tv_state of BandBusCarBillFragment to their layout views by id and nulls both
 * fields on unbind. Utils.findRequiredViewAsType throws if a view is missing or is not a
 * MyTextView. Calling unbind a second time throws IllegalStateException because target has already
 * been cleared.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarBillFragment_ViewBinding implements Unbinder {
  private BandBusCarBillFragment target;

  public BandBusCarBillFragment_ViewBinding(BandBusCarBillFragment target, View source) {
    this.target = target;

    target.tv_no = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_bill_no, "field 'tv_no'", MyTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_bill_state, "field 'tv_state'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BandBusCarBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no = null;
    target.tv_state = null;
  }
}
