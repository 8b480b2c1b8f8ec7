/*
 * Binds the add-address fragment's five input fields, its toggle and its default row by id. Clicks
 * on the save button and the location row go to onViewClick through debouncing listeners. unbind
 * clears the fields and removes both listeners, which is why the two clickable views are kept.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View btnSaveView;

  private View llLocationView;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails here if the layout lacks the id or the view has a different type.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", MyEditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEt'", MyEditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressEt'", MyEditText.class);
    target.mAreaEt = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mAreaEt'", MyEditText.class);
    target.mPostalCodeEt = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mPostalCodeEt'", MyEditText.class);
    target.mToggleBtn = Utils.findRequiredViewAsType(source, R.id.togglebtn_default, "field 'mToggleBtn'", ToggleButton.class);
    target.mSetDefaultRl = Utils.findRequiredViewAsType(source, R.id.rl_set_default, "field 'mSetDefaultRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    btnSaveView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap on save sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClick'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mMobileEt = null;
    target.mAddressEt = null;
    target.mAreaEt = null;
    target.mPostalCodeEt = null;
    target.mToggleBtn = null;
    target.mSetDefaultRl = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // handlers.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
