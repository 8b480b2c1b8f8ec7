/*
 * Binds the fragment's list field to a required ListView in the given view tree; unbind clears
 * that field, and a second unbind throws IllegalStateException because the target reference is
 * dropped the first time.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeCityChooseFragment_ViewBinding implements Unbinder {
  private LifeCityChooseFragment target;

  public LifeCityChooseFragment_ViewBinding(LifeCityChooseFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LifeCityChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
