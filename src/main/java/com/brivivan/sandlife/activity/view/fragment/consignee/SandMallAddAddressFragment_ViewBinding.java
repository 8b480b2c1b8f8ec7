/*
 * Connects the add-address fragment to its layout. The constructor looks up each required view in
 * `source` by id, casts it and stores it in the target's fields. It also attaches debouncing click
 * listeners to the save button and the location row, and both listeners forward to
 * `target.onViewClick`. `unbind` reverses this once: it clears the target's fields, detaches both
 * listeners and drops every held reference.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class SandMallAddAddressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first `unbind`; `unbind` uses it to tell whether
   * bindings have already been cleared.
   */
  private SandMallAddAddressFragment target;

  /**
   * Held here because the target has no field for the save button, yet `unbind` still needs it to
   * remove its click listener.
   */
  private View mSaveBtn;

  private View mLocationLl;

  public SandMallAddAddressFragment_ViewBinding(final SandMallAddAddressFragment target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", MyEditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEt'", MyEditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressEt'", MyEditText.class);
    target.mAreaEt = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mAreaEt'", MyEditText.class);
    target.mPostalCodeEt = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mPostalCodeEt'", MyEditText.class);
    target.mToggleBtn = Utils.findRequiredViewAsType(source, R.id.togglebtn_default, "field 'mToggleBtn'", ToggleButton.class);
    target.mSetDefaultRl = Utils.findRequiredViewAsType(source, R.id.rl_set_default, "field 'mSetDefaultRl'", RelativeLayout.class);
    View view;
    // The description string is only used in the error raised when the id is missing from
    // `source`, so a layout without `btn_save` fails here rather than on click.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    mSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClick'");
    mLocationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SandMallAddAddressFragment target = this.target;
    // A second `unbind` call throws instead of clearing fields twice, so the owner must call it
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mMobileEt = null;
    target.mAddressEt = null;
    target.mAreaEt = null;
    target.mPostalCodeEt = null;
    target.mToggleBtn = null;
    target.mSetDefaultRl = null;

    // Removing the listener stops a click that arrives after unbinding from reaching a fragment
    // whose view fields are now null.
    mSaveBtn.setOnClickListener(null);
    mSaveBtn = null;
    mLocationLl.setOnClickListener(null);
    mLocationLl = null;
  }
}
