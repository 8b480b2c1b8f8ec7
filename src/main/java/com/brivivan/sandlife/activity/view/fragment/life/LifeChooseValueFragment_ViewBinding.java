/*
 * Binds LifeChooseValueFragment's lv field to the list view in the shared choose layout, throwing
 * with the field name if it is missing or has the wrong type. unbind nulls the field and rejects a
 * second call.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeChooseValueFragment_ViewBinding implements Unbinder {
  private LifeChooseValueFragment target;

  public LifeChooseValueFragment_ViewBinding(LifeChooseValueFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LifeChooseValueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
