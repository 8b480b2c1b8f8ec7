/*
 * Binds the tv field of a dialog row holder to its TextView in the row layout and throws if that
 * view is missing. unbind clears the field and may be called only once.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeChooseDialog$MyAdapter$Holder_ViewBinding implements Unbinder {
  private LifeChooseDialog.MyAdapter.Holder target;

  public LifeChooseDialog$MyAdapter$Holder_ViewBinding(
      LifeChooseDialog.MyAdapter.Holder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_life_recharge_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeChooseDialog.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
