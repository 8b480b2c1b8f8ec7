/*
 * Binds the search screen's indicator image, hint text and back button to the fragment's fields
 * and clears them again. The constructor requires each view by id and type, and unbind may run
 * once, after which the fields are null.
 */
package com.brivivan.band.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SearchDeviceFragment_ViewBinding implements Unbinder {
  private SearchDeviceFragment target;

  public SearchDeviceFragment_ViewBinding(SearchDeviceFragment target, View source) {
    this.target = target;

    target.anim_IV = Utils.findRequiredViewAsType(source, R.id.search_device_anim_iv, "field 'anim_IV'", ImageView.class);
    target.anim_TV = Utils.findRequiredViewAsType(source, R.id.search_device_anim_tv, "field 'anim_TV'", MyTextView.class);
    target.back_IV = Utils.findRequiredViewAsType(source, R.id.search_device_iv, "field 'back_IV'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchDeviceFragment target = this.target;
    // A second unbind throws, because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's views are nulled so they are no longer reachable through its fields after
    // unbinding.
    target.anim_IV = null;
    target.anim_TV = null;
    target.back_IV = null;
  }
}
