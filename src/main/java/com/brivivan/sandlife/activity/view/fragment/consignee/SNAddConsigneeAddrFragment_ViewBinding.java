/*
 * Binds the Suning new-address form in the ButterKnife manner. The constructor looks up each
 * required view in source by id and stores it, cast to its type, in the matching field of the
 * target. unbind nulls the target reference first and then each of the nine fields, and a second
 * unbind call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

/**
 * Binds the fields of the Suning new-address form.
 */
public class SNAddConsigneeAddrFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  private SNAddConsigneeAddrFragment target;

  public SNAddConsigneeAddrFragment_ViewBinding(SNAddConsigneeAddrFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name identifies the binding in that error.
    target.et_sn_name = Utils.findRequiredViewAsType(source, R.id.et_sn_name, "field 'et_sn_name'", MyEditText.class);
    target.et_sn_mobile = Utils.findRequiredViewAsType(source, R.id.et_sn_mobile, "field 'et_sn_mobile'", MyEditText.class);
    target.et_sn_adress = Utils.findRequiredViewAsType(source, R.id.et_sn_adress, "field 'et_sn_adress'", MyEditText.class);
    target.et_sn_area = Utils.findRequiredViewAsType(source, R.id.et_sn_area, "field 'et_sn_area'", MyEditText.class);
    target.et_sn_postalcode = Utils.findRequiredViewAsType(source, R.id.et_sn_postalcode, "field 'et_sn_postalcode'", MyEditText.class);
    target.lr_sn_img_location = Utils.findRequiredViewAsType(source, R.id.lr_sn_img_location, "field 'lr_sn_img_location'", LinearLayout.class);
    target.sn_btn_save = Utils.findRequiredViewAsType(source, R.id.sn_btn_save, "field 'sn_btn_save'", MyButton.class);
    target.sn_tooglebtn = Utils.findRequiredViewAsType(source, R.id.sn_tooglebtn, "field 'sn_tooglebtn'", ToggleButton.class);
    target.sn_set_consignee_adress_rl = Utils.findRequiredViewAsType(source, R.id.sn_set_consignee_adress_rl, "field 'sn_set_consignee_adress_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SNAddConsigneeAddrFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call sees the cleared
    // state.
    this.target = null;

    target.et_sn_name = null;
    target.et_sn_mobile = null;
    target.et_sn_adress = null;
    target.et_sn_area = null;
    target.et_sn_postalcode = null;
    target.lr_sn_img_location = null;
    target.sn_btn_save = null;
    target.sn_tooglebtn = null;
    target.sn_set_consignee_adress_rl = null;
  }
}
