/*
 * Binds LifeChooseFragment's lv field to the list view in its layout, throwing with the field name
 * if the id is missing or the view is not a ListView. unbind nulls the field and throws on a
 * second call.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeChooseFragment_ViewBinding implements Unbinder {
  private LifeChooseFragment target;

  public LifeChooseFragment_ViewBinding(LifeChooseFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LifeChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
