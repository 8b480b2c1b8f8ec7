/*
 * Binds the three toolbar views of BandBusCardRechargeFatherFragment's layout to its fields, and
 * clears those fields again on unbind. ButterKnife's findRequiredViewAsType throws if a view id is
 * missing from the layout or has the wrong type, so a layout change surfaces when the binding is
 * created.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCardRechargeFatherFragment_ViewBinding implements Unbinder {
  private BandBusCardRechargeFatherFragment target;

  public BandBusCardRechargeFatherFragment_ViewBinding(
      BandBusCardRechargeFatherFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'tv_title'", MyTextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.toolbar_title_back_iv, "field 'iv_back'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.toolbar_title_right_tv, "field 'tv_right'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BandBusCardRechargeFatherFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.tv_right = null;
  }
}
