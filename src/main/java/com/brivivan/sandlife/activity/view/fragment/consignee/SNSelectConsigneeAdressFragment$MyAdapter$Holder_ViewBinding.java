/*
 * Binds the six child views of one address row to that row holder's fields, looking each id up
 * inside the row view, and sets the fields back to null on unbind. The constructor has to run
 * before the holder's fields are read. Unbind works once per binding; a second call finds no
 * target and throws.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNSelectConsigneeAdressFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SNSelectConsigneeAdressFragment.MyAdapter.Holder target;

  public SNSelectConsigneeAdressFragment$MyAdapter$Holder_ViewBinding(SNSelectConsigneeAdressFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout that lacks one of these ids, or holds a different
    // view class under it, makes binding fail with the quoted field name in the message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", MyTextView.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", MyTextView.class);
    target.img_choose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'img_choose'", ImageView.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.sn_defult = Utils.findRequiredViewAsType(source, R.id.sn_defult, "field 'sn_defult'", MyTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a repeated unbind hits the
    // null check and throws instead of clearing the holder twice.
    SNSelectConsigneeAdressFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_adress = null;
    target.img_choose = null;
    target.img_edit = null;
    target.sn_defult = null;
  }
}
