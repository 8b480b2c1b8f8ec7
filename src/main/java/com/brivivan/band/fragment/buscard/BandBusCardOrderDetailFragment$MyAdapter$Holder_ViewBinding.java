/*
 * Wires the two text views of one order-list row into a
 * BandBusCardOrderDetailFragment.MyAdapter.Holder. The constructor looks both up under the row
 * view and stores them in the holder, and unbind clears them again.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCardOrderDetailFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private BandBusCardOrderDetailFragment.MyAdapter.Holder target;

  public BandBusCardOrderDetailFragment$MyAdapter$Holder_ViewBinding(
      BandBusCardOrderDetailFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.item_band_buscard_order_detail_tv_time, "field 'tv_time'", MyTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.item_band_buscard_order_detail_tv_money, "field 'tv_money'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BandBusCardOrderDetailFragment.MyAdapter.Holder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_money = null;
  }
}
