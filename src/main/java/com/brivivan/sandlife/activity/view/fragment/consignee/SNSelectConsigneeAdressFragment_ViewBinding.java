/*
 * Fills the fragment's list, empty-address layout and add-button fields from the page view the
 * fragment binds in onCreateView, and nulls them on unbind. Each lookup is required, so a layout
 * missing one of these ids fails at bind time. A second unbind throws, because the first one
 * clears the target.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;

import zrc.widget.ZrcListView;

public class SNSelectConsigneeAdressFragment_ViewBinding implements Unbinder {
  private SNSelectConsigneeAdressFragment target;

  public SNSelectConsigneeAdressFragment_ViewBinding(SNSelectConsigneeAdressFragment target,
      View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.sn_select_consignee_adress_lv, "field 'lv'", ZrcListView.class);
    target.sn_select_no_consignee_adress_lr = Utils.findRequiredViewAsType(source, R.id.sn_select_no_consignee_adress_lr, "field 'sn_select_no_consignee_adress_lr'", LinearLayout.class);
    target.sn_btn_add_adress = Utils.findRequiredViewAsType(source, R.id.sn_btn_add_adress, "field 'sn_btn_add_adress'", MyButton.class);
  }

  @Override
  public void unbind() {
    SNSelectConsigneeAdressFragment target = this.target;
    // The target is checked and cleared before its fields, so only the first unbind touches the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.sn_select_no_consignee_adress_lr = null;
    target.sn_btn_add_adress = null;
  }
}
