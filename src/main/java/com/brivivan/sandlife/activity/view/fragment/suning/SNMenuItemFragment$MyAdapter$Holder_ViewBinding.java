/*
 * Binds the menu row holder's name text view and tag group to the views with those ids inside a
 * row view, and nulls both fields again on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import me.gujun.android.taggroup.TagGroup2;

public class SNMenuItemFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SNMenuItemFragment.MyAdapter.Holder target;

  public SNMenuItemFragment$MyAdapter$Holder_ViewBinding(SNMenuItemFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id, so both ids must exist in that
    // layout.
    target.name = Utils.findRequiredViewAsType(source, R.id.adpater_menu_item_tv, "field 'name'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.adpater_menu_item_tg, "field 'tagGroup'", TagGroup2.class);
  }

  @Override
  public void unbind() {
    SNMenuItemFragment.MyAdapter.Holder target = this.target;
    // The target is cleared on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tagGroup = null;
  }
}
