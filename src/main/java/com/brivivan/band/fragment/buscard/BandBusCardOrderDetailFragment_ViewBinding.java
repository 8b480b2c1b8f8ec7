/*
 * Binds the list view and the empty-state text view of BandBusCardOrderDetailFragment from its
 * inflated layout. findRequiredViewAsType throws if either ID is missing or has another view type,
 * and unbind nulls both fields and can run only once.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import zrc.widget.ZrcListView;

public class BandBusCardOrderDetailFragment_ViewBinding implements Unbinder {
  private BandBusCardOrderDetailFragment target;

  public BandBusCardOrderDetailFragment_ViewBinding(BandBusCardOrderDetailFragment target,
      View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_detail_lv, "field 'lv'", ZrcListView.class);
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_order_detail_tv, "field 'tv_emptyView'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BandBusCardOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's lv and tv_emptyView are null for any code that still reads them.
    target.lv = null;
    target.tv_emptyView = null;
  }
}
