/*
 * Binds the fragment's list view field to the view with the list id in the fragment layout and
 * nulls it on unbind; a second unbind throws because the target is cleared the first time.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNMenuItemFragment_ViewBinding implements Unbinder {
  private SNMenuItemFragment target;

  public SNMenuItemFragment_ViewBinding(SNMenuItemFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_menu_item_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    SNMenuItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
