/*
 * Looks up each view of an address row by id and assigns it to the matching field of the row
 * holder, then clears those fields again on unbind. The holder's ButterKnife.bind call creates
 * this binding. Each lookup throws if the row layout lacks the id or the view is of a different
 * type, so item_select_address must hold all six views.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SandMallSelectAddressFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SandMallSelectAddressFragment.MyAdapter.Holder target;

  public SandMallSelectAddressFragment$MyAdapter$Holder_ViewBinding(
      SandMallSelectAddressFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", MyTextView.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", MyTextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.tv_defult = Utils.findRequiredViewAsType(source, R.id.tv_defult, "field 'tv_defult'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SandMallSelectAddressFragment.MyAdapter.Holder target = this.target;
    // A second unbind finds the target already nulled and throws, so unbinding works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_adress = null;
    target.iv_choose = null;
    target.iv_edit = null;
    target.tv_defult = null;
  }
}
