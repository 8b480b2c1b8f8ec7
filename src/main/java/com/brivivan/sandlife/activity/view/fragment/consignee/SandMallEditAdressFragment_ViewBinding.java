/*
 * Connects the edit-address fragment to its layout. The constructor looks up each required view in
 * `source` by id, casts it and stores it in the target's fields. It then attaches debouncing click
 * listeners to the location row, the delete row and the save button, and all three forward to
 * `target.onClick`, which switches on the view id. `unbind` must be called at most once; it clears
 * the fields, detaches the listeners and drops the held references.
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

public class SandMallEditAdressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until `unbind`, which uses it to detect a repeated call.
   */
  private SandMallEditAdressFragment target;

  /**
   * The target has no fields for these three clickable views, so they are kept here for `unbind`
   * to detach.
   */
  private View mLocationLl;

  private View mDeleteRl;

  private View mSaveBtn;

  public SandMallEditAdressFragment_ViewBinding(final SandMallEditAdressFragment target,
      View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", MyEditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEt'", MyEditText.class);
    target.mAreaEt = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mAreaEt'", MyEditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressEt'", MyEditText.class);
    target.mPostalCodeEt = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mPostalCodeEt'", MyEditText.class);
    target.mToggleBtn = Utils.findRequiredViewAsType(source, R.id.togglebtn_default, "field 'mToggleBtn'", ToggleButton.class);
    target.mSetDefaultRl = Utils.findRequiredViewAsType(source, R.id.rl_set_default, "field 'mSetDefaultRl'", RelativeLayout.class);
    View view;
    // A layout missing any of these ids throws during construction, and the description string
    // names the method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    mLocationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
    mDeleteRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    mSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SandMallEditAdressFragment target = this.target;
    // A second `unbind` throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mMobileEt = null;
    target.mAreaEt = null;
    target.mAddressEt = null;
    target.mPostalCodeEt = null;
    target.mToggleBtn = null;
    target.mSetDefaultRl = null;

    // Each listener is removed before its reference is dropped, so a late click cannot reach the
    // fragment after its fields are set to null.
    mLocationLl.setOnClickListener(null);
    mLocationLl = null;
    mDeleteRl.setOnClickListener(null);
    mDeleteRl = null;
    mSaveBtn.setOnClickListener(null);
    mSaveBtn = null;
  }
}
