/*
 * Fills the five views of SelectConsigneeAdressFragment from its inflated layout: the address
 * list, the add button and add text, the no-address layout and the add bar. It also releases them
 * on unbind. The constructor runs through the fragment's ButterKnife.bind call in onCreateView,
 * which comes before init uses these fields.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import zrc.widget.ZrcListView;

public class SelectConsigneeAdressFragment_ViewBinding implements Unbinder {
  private SelectConsigneeAdressFragment target;

  public SelectConsigneeAdressFragment_ViewBinding(SelectConsigneeAdressFragment target,
      View source) {
    this.target = target;

    // Each view is found by id under source and cast to its type. A missing or mistyped view
    // throws, and the message names the field.
    target.lv = Utils.findRequiredViewAsType(source, R.id.select_consignee_adress_lv, "field 'lv'", ZrcListView.class);
    target.btn_add_adress = Utils.findRequiredViewAsType(source, R.id.btn_add_adress, "field 'btn_add_adress'", Button.class);
    target.select_no_consignee_adress_lr = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'select_no_consignee_adress_lr'", LinearLayout.class);
    target.tv_address_add = Utils.findRequiredViewAsType(source, R.id.tv_address_add, "field 'tv_address_add'", TextView.class);
    target.rl_add_consignee = Utils.findRequiredViewAsType(source, R.id.rl_add_consignee, "field 'rl_add_consignee'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectConsigneeAdressFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.btn_add_adress = null;
    target.select_no_consignee_adress_lr = null;
    target.tv_address_add = null;
    target.rl_add_consignee = null;
  }
}
