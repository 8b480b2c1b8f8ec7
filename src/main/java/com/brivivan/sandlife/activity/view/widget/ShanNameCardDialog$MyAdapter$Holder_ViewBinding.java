/*
 * Binds the logo, number text and check icon of one row holder in the card dialog's list, and
 * clears them on unbind. The Holder constructor leads here through ButterKnife.bind.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ShanNameCardDialog$MyAdapter$Holder_ViewBinding implements Unbinder {
  private ShanNameCardDialog.MyAdapter.Holder target;

  public ShanNameCardDialog$MyAdapter$Holder_ViewBinding(ShanNameCardDialog.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.logo_IV = Utils.findRequiredViewAsType(source, R.id.item_shan_name_card_dialog_logo_iv, "field 'logo_IV'", ImageView.class);
    // The number view must be a MyTextView, a type in this same package, so it needs no import.
    target.num_TV = Utils.findRequiredViewAsType(source, R.id.item_shan_name_card_dialog_num_tv, "field 'num_TV'", MyTextView.class);
    target.sure_IV = Utils.findRequiredViewAsType(source, R.id.item_shan_name_card_dialog_sure_iv, "field 'sure_IV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShanNameCardDialog.MyAdapter.Holder target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_IV = null;
    target.num_TV = null;
    target.sure_IV = null;
  }
}
