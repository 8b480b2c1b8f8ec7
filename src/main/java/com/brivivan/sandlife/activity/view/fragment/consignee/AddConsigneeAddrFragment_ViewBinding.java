/*
 * Binds nine views of the add-address layout into fields of AddConsigneeAddrFragment and nulls
 * them again on unbind. No listeners are attached here; the fragment registers its own in
 * initview. The target can be unbound only once, since the second call finds it null and throws.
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

public class AddConsigneeAddrFragment_ViewBinding implements Unbinder {
  private AddConsigneeAddrFragment target;

  /**
   * Each lookup throws if its id is missing or has another type, so the layout must contain all
   * nine views.
   */
  public AddConsigneeAddrFragment_ViewBinding(AddConsigneeAddrFragment target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MyEditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", MyEditText.class);
    target.et_adress = Utils.findRequiredViewAsType(source, R.id.et_adress, "field 'et_adress'", MyEditText.class);
    target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", MyEditText.class);
    target.et_postalcode = Utils.findRequiredViewAsType(source, R.id.et_postalcode, "field 'et_postalcode'", MyEditText.class);
    target.lr_img_location = Utils.findRequiredViewAsType(source, R.id.lr_img_location, "field 'lr_img_location'", LinearLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", MyButton.class);
    target.tooglebtn = Utils.findRequiredViewAsType(source, R.id.tooglebtn, "field 'tooglebtn'", ToggleButton.class);
    target.set_consignee_adress_rl = Utils.findRequiredViewAsType(source, R.id.set_consignee_adress_rl, "field 'set_consignee_adress_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddConsigneeAddrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.et_name = null;
    target.et_mobile = null;
    target.et_adress = null;
    target.et_area = null;
    target.et_postalcode = null;
    target.lr_img_location = null;
    target.btn_save = null;
    target.tooglebtn = null;
    target.set_consignee_adress_rl = null;
  }
}
