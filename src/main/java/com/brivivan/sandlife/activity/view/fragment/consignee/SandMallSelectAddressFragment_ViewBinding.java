/*
 * Resolves the fragment's list, empty-state panel, add button, add link and add-consignee bar from
 * the inflated layout into its fields, and nulls them again on unbind. ButterKnife.bind in
 * onCreateView creates this binding. A missing id or a view of another type makes the lookup
 * throw, so the layout must hold all five views.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;

import zrc.widget.ZrcListView;

public class SandMallSelectAddressFragment_ViewBinding implements Unbinder {
  private SandMallSelectAddressFragment target;

  public SandMallSelectAddressFragment_ViewBinding(SandMallSelectAddressFragment target,
      View source) {
    this.target = target;

    target.mSelectAddressLv = Utils.findRequiredViewAsType(source, R.id.lv_select_address, "field 'mSelectAddressLv'", ZrcListView.class);
    target.mNoAddressLl = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'mNoAddressLl'", LinearLayout.class);
    target.mAddAddressBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'mAddAddressBtn'", MyButton.class);
    target.tv_address_add = Utils.findRequiredViewAsType(source, R.id.tv_address_add, "field 'tv_address_add'", TextView.class);
    target.rl_add_consignee = Utils.findRequiredViewAsType(source, R.id.rl_add_consignee, "field 'rl_add_consignee'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SandMallSelectAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mSelectAddressLv = null;
    target.mNoAddressLl = null;
    target.mAddAddressBtn = null;
    target.tv_address_add = null;
    target.rl_add_consignee = null;
  }
}
