/*
 * Binds the six views of one address row into a holder's fields by view id, and clears them again
 * on unbind. The constructor looks up each view in the row view and assigns it. unbind nulls the
 * same fields and can run only once per binding object.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SelectAddressFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SelectAddressFragment.MyAdapter.Holder target;

  public SelectAddressFragment$MyAdapter$Holder_ViewBinding(SelectAddressFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and names the quoted field in that error, so every field below needs its view
    // in the row layout.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", MyTextView.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", MyTextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.tv_defult = Utils.findRequiredViewAsType(source, R.id.tv_defult, "field 'tv_defult'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SelectAddressFragment.MyAdapter.Holder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind on the same binding
    // throws instead of running twice.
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
