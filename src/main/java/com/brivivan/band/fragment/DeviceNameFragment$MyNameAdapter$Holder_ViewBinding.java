/*
 * Binds the holder's name text view from a row view and releases it again. The constructor looks
 * the view up as a required MyTextView, and unbind clears both the target reference and the field.
 */
package com.brivivan.band.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class DeviceNameFragment$MyNameAdapter$Holder_ViewBinding implements Unbinder {
  private DeviceNameFragment.MyNameAdapter.Holder target;

  public DeviceNameFragment$MyNameAdapter$Holder_ViewBinding(
      DeviceNameFragment.MyNameAdapter.Holder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.band_device_name_tv, "field 'tv_name'", MyTextView.class);
  }

  @Override
  public void unbind() {
    DeviceNameFragment.MyNameAdapter.Holder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
