/*
 * Fills a device row holder's icon, name and introduction views from one inflated
 * item_band_device_po row. Holder's constructor reaches this class through ButterKnife.bind, and
 * unbind nulls the three fields and the target. A second unbind throws.
 */
package com.brivivan.band.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class ChoiceDeviceFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private ChoiceDeviceFragment.MyAdapter.Holder target;

  public ChoiceDeviceFragment$MyAdapter$Holder_ViewBinding(ChoiceDeviceFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has another view type.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.band_device_po_iv, "field 'iv_image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.band_device_po_tv, "field 'tv_name'", MyTextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.band_device_po_tv1, "field 'tv_introduce'", MyTextView.class);
  }

  @Override
  public void unbind() {
    ChoiceDeviceFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_name = null;
    target.tv_introduce = null;
  }
}
