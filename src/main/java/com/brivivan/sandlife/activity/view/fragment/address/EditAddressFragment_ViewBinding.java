/*
 * Connects EditAddressFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the fragment's package-visible fields, and attaches click listeners that forward
 * to the fragment's single onClick. Required lookups fail, naming the field or method in the
 * message, when a view is absent or of the wrong type. The clickable views are kept so that unbind
 * can detach their listeners; unbind then clears everything and works only once.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class EditAddressFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private EditAddressFragment target;

  /**
   * Each of these view fields is kept only so unbind can remove its click listener.
   */
  private View view2131297649;

  private View view2131298143;

  private View view2131296650;

  public EditAddressFragment_ViewBinding(final EditAddressFragment target, View source) {
    this.target = target;

    // Reused for each clickable view before it is stored in its own field.
    View view;
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", MyEditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEt'", MyEditText.class);
    target.mAreaEt = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'mAreaEt'", MyEditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressEt'", MyEditText.class);
    target.mPostalCodeEt = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mPostalCodeEt'", MyEditText.class);
    target.mToggleBtn = Utils.findRequiredViewAsType(source, R.id.togglebtn_default, "field 'mToggleBtn'", ToggleButton.class);
    target.mSetDefaultRl = Utils.findRequiredViewAsType(source, R.id.rl_set_default, "field 'mSetDefaultRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    view2131297649 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding, which guards
    // against double saves or deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
    view2131298143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and the click listeners so the views no longer point back to
   * the fragment.
   */
  @Override
  public void unbind() {
    EditAddressFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mMobileEt = null;
    target.mAreaEt = null;
    target.mAddressEt = null;
    target.mPostalCodeEt = null;
    target.mToggleBtn = null;
    target.mSetDefaultRl = null;

    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131298143.setOnClickListener(null);
    view2131298143 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
