/*
 * Fills the five row views of a SelectConsigneeAdressFragment address-list holder from an inflated
 * row layout, and clears them again on unbind. The constructor runs once per inflated row, through
 * the holder's ButterKnife.bind call. After unbind, the holder's view fields are null and this
 * binding no longer refers to the holder.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SelectConsigneeAdressFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SelectConsigneeAdressFragment.MyAdapter.Holder target;

  public SelectConsigneeAdressFragment$MyAdapter$Holder_ViewBinding(
      SelectConsigneeAdressFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. A missing view
    // or a wrong type fails with an exception whose message names the field in the quoted string.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", MyTextView.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", MyTextView.class);
    target.img_choose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'img_choose'", ImageView.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectConsigneeAdressFragment.MyAdapter.Holder target = this.target;
    // Because target is dropped on the first call, a second unbind throws rather than quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_adress = null;
    target.img_choose = null;
    target.img_edit = null;
  }
}
