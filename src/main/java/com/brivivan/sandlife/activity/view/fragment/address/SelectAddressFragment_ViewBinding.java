/*
 * Binds the address-selection fragment's list, empty-state layout, add button, add text and
 * consignee bar into its fields by view id, and clears them again on unbind. The constructor fails
 * if any of the five views is missing from the source view or has a different type. unbind nulls
 * the same fields and can be called only once per binding object.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;

import zrc.widget.ZrcListView;

public class SelectAddressFragment_ViewBinding implements Unbinder {
  private SelectAddressFragment target;

  public SelectAddressFragment_ViewBinding(SelectAddressFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or the view
    // has the wrong class.
    target.mSelectAddressLv = Utils.findRequiredViewAsType(source, R.id.lv_select_address, "field 'mSelectAddressLv'", ZrcListView.class);
    target.mNoAddressLl = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'mNoAddressLl'", LinearLayout.class);
    target.mAddAddressBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'mAddAddressBtn'", MyButton.class);
    target.tv_address_add = Utils.findRequiredViewAsType(source, R.id.tv_address_add, "field 'tv_address_add'", TextView.class);
    target.rl_add_consignee = Utils.findRequiredViewAsType(source, R.id.rl_add_consignee, "field 'rl_add_consignee'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectAddressFragment target = this.target;
    // The target is dropped before the fields are nulled, so repeated unbinding throws "Bindings
    // already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAddressLv = null;
    target.mNoAddressLl = null;
    target.mAddAddressBtn = null;
    target.tv_address_add = null;
    target.rl_add_consignee = null;
  }
}
